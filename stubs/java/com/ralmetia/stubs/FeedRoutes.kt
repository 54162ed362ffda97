package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * STAND-IN GraphQL operations of the activity feed ("activity_feed", per user guid): the task
 * page's tasks in pages kept on one list by a cursor id, the tasks of an aggregated task after a
 * cursor, the feed items, and the notification settings, which the update mutation changes.
 */
object FeedRoutes {
    fun register(server: StubServer) = with(server) {
        graphql("Rdtt_GetActivityFeedTasks") { call ->
            data("activity_feed", feedOf(call)?.let { taskPage(it, call.variables()) })
        }

        graphql("Rdtt_GetAggregatedTasks") { call ->
            val vars = call.variables()
            val group = feedOf(call)?.let { objects(it, "tasks") }
                ?.firstOrNull { it.has("tasks") && it.get("event_id").asString == vars.get("eventId").asString }
            data("aggregated_tasks", group?.let { aggregatedPage(objects(it, "tasks"), vars) })
        }

        graphql("Rdtt_GetActivitySnFeedAccountSettings") { call ->
            data("feed_settings", feedOf(call)?.let { feed -> JsonObject().apply { add("settings", feed.get("settings")) } })
        }

        graphql("Rdtt_UpdateActivitySnFeedAccountSetting") { call ->
            val vars = call.variables()
            val value = vars.get("value").asString
            val setting = feedOf(call)?.let { objects(it, "settings") }?.firstOrNull {
                it.get("setting_name").asString == vars.get("settingName").asString &&
                    it.get("value_key").asString == vars.get("valueKey").asString
            }
            val valid = setting != null && objects(setting, "options").any { it.get("value").asString == value }
            if (valid) setting!!.addProperty("value", value)
            JsonObject().apply { addProperty("update_feed_setting", valid) }
        }
    }

    private fun StubServer.feedOf(call: StubServer.Call): JsonObject? =
        call.user?.let { state.getAsJsonObject("activity_feed").getAsJsonObject(it.get("guid").asString) }

    private fun objects(parent: JsonObject, name: String) = parent.getAsJsonArray(name).map { it.asJsonObject }

    private fun data(name: String, value: JsonElement?) = JsonObject().apply { add(name, value ?: JsonNull.INSTANCE) }

    /** Page `page` of the tasks from the one `cursorId` names on; a cursor id no longer there asks for a reload. */
    private fun taskPage(feed: JsonObject, vars: JsonObject): JsonObject {
        val tasks = objects(feed, "tasks")
        val cursorId = vars.get("cursorId").asString
        val anchor = tasks.indexOfFirst { it.get("id").asString == cursorId }
        val listed = tasks.drop(maxOf(anchor, 0))
        val page = vars.get("page").asInt
        val first = vars.get("first").asInt
        return JsonObject().apply {
            addProperty("total_count", listed.size)
            addProperty("cursor_id", listed.firstOrNull()?.get("id")?.asString ?: "")
            addProperty("should_reload", cursorId.isNotEmpty() && anchor < 0)
            add("tasks", items(listed.drop((page - 1) * first).take(first)))
            add("feed_items", if (page == 1) items(objects(feed, "feed_items")) else JsonArray())
        }
    }

    /** The `first` tasks after the one `cursor` names (all from the start for an empty cursor). */
    private fun aggregatedPage(tasks: List<JsonObject>, vars: JsonObject): JsonObject {
        val cursor = vars.get("cursor").asString
        val start = if (cursor.isEmpty()) 0 else tasks.indexOfFirst { it.get("id").asString == cursor } + 1
        val page = tasks.drop(start).take(vars.get("first").asInt)
        return JsonObject().apply {
            addProperty("cursor", page.lastOrNull()?.get("id")?.asString ?: cursor)
            addProperty("has_more", start + page.size < tasks.size)
            addProperty("total_count", tasks.size)
            add("tasks", items(page))
        }
    }

    /** Tasks as the feed lists them: typed, with their cursor, an aggregated task with its count instead of its tasks. */
    private fun items(tasks: List<JsonObject>) = JsonArray().apply {
        tasks.forEach { task ->
            add(task.deepCopy().apply {
                addProperty("cursor", task.get("id").asString)
                val grouped = remove("tasks")
                addProperty("__typename", if (grouped != null) "AggregatedLoanTask" else "ActivityTask")
                if (grouped != null) addProperty("total_count", grouped.asJsonArray.size())
            })
        }
    }
}
