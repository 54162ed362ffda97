/*
 * Reads and changes the state's "messages" array in place, limited to the signed-in user's guid.
 * The viewed, read and unread routes share one handler factory, which sets its flag on each
 * message whose guid appears in the repeated guids[] query parameters.
 */
package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * STAND-IN server routes of the messages (REST under /app_api/v1/messages, as the app's
 * MessageUtils calls them), push token registration, and the white-label strings (GraphQL
 * customStrings).
 */
object MessagesRoutes {
    fun register(server: StubServer) = with(server) {
        fun messagesOf(call: StubServer.Call): List<JsonObject> = state.getAsJsonArray("messages")
            .map { it.asJsonObject }.filter { it.get("user_guid").asString == call.user?.get("guid")?.asString }

        fun mark(field: String, value: Boolean) = { call: StubServer.Call ->
            val user = call.user
            if (user == null) error(401, "not signed in") else {
                val guids = call.url.queryParameterValues("guids[]").toSet()
                messagesOf(call).filter { it.get("guid").asString in guids }.forEach { it.addProperty(field, value) }
                empty()
            }
        }

        rest("GET", "/app_api/v1/messages") { call ->
            if (call.user == null) error(401, "not signed in")
            else json(JsonArray().apply {
                messagesOf(call).sortedByDescending { it.get("created_at").asString }
                    .forEach { add(it.deepCopy().apply { remove("user_guid") }) }
            })
        }
        rest("POST", "/app_api/v1/messages/viewed", mark("viewed", true))
        rest("POST", "/app_api/v1/messages/read", mark("read", true))
        rest("POST", "/app_api/v1/messages/unread", mark("read", false))

        rest("POST", "/app_api/v1/register_push_token") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            val token = call.query("device_token") ?: return@rest error(422, "no device_token")
            state.getAsJsonArray("push_tokens").add(JsonObject().apply {
                addProperty("user_guid", user.get("guid").asString)
                addProperty("device_token", token)
                addProperty("device_type", call.query("device_type"))
            })
            json(JsonObject())
        }

        graphql("customStrings") {
            JsonObject().apply {
                add("effective_servicer_profile_settings", JsonObject().apply {
                    addProperty("__typename", "ServicerProfileSettings")
                    add("content_setting", state.getAsJsonObject("custom_strings").deepCopy().apply {
                        addProperty("__typename", "ContentSetting")
                    })
                })
            }
        }
    }
}
