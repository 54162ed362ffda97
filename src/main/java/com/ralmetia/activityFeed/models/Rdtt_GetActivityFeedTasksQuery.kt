/*
 * Builds the activity_feed query with the page, cursor id and page size as variables, and maps the
 * answer into Data and ActivityFeed. Items in both the tasks and feed_items lists go through
 * readItems, which picks AggregatedLoanTask or ActivityTask by __typename. The marshallers write
 * the same layout back and tag each item with its typename, so reading it again gives the same
 * type. The companion's item helpers and ITEM_SELECTION are shared with the aggregated tasks
 * query. STRINGS fixes the positions that both readItem and itemMarshaller index into.
 */
package com.ralmetia.activityFeed.models

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.ralmetia.common.apollo.ApolloOperation

/**
 * Query of one page of the task page's feed: [page] counts from 1 and [cursorId] (the id of the
 * feed's first task, empty on the first load) keeps later pages on the list the first page came
 * from. The first page also carries the feed items.
 */
class Rdtt_GetActivityFeedTasksQuery(page: Int, cursorId: String, first: Int) :
    ApolloOperation<Rdtt_GetActivityFeedTasksQuery.Data>(
        "query Rdtt_GetActivityFeedTasks(\$page: Int!, \$cursorId: String!, \$first: Int!) {\n" +
            "  activity_feed(page: \$page, cursor_id: \$cursorId, first: \$first) {\n" +
            "    total_count cursor_id should_reload tasks { $ITEM_SELECTION } feed_items { $ITEM_SELECTION }\n  }\n}",
        "Rdtt_GetActivityFeedTasks",
        mapOf("page" to page, "cursorId" to cursorId, "first" to first)
    ),
    Query<Rdtt_GetActivityFeedTasksQuery.Data, Rdtt_GetActivityFeedTasksQuery.Data, Operation.Variables> {

    /**
     * activityFeed is null when the answer carries no activity_feed object.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(FEED) { ActivityFeed(it) })
    }

    data class Data(val activityFeed: ActivityFeed?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { it.writeObject(FEED, activityFeed?.marshaller()) }
    }

    /** A page of tasks; [feedItems] is empty past the first page. */
    data class ActivityFeed(
        val totalCount: Int,
        val cursorId: String,
        val shouldReload: Boolean,
        val tasks: List<FeedItem>,
        val feedItems: List<ActivityTask>
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeInt(FIELDS[0], totalCount)
            writer.writeString(FIELDS[1], cursorId)
            writer.writeBoolean(FIELDS[2], shouldReload)
            writeItems(writer, FIELDS[3], tasks)
            writeItems(writer, FIELDS[4], feedItems)
        }

        companion object {
            /**
             * invoke and marshaller refer to these fields by index 0 to 4, so reordering the array
             * would read and write values under the wrong names.
             */
            private val FIELDS = arrayOf(int("total_count"), string("cursor_id"), boolean("should_reload"), list("tasks"), list("feed_items"))

            /**
             * Missing scalars fall back to 0, an empty string and false. feed_items keeps only
             * ActivityTask entries, so an aggregated item sent in that list is dropped.
             */
            operator fun invoke(reader: ResponseReader) = ActivityFeed(
                reader.readInt(FIELDS[0]) ?: 0,
                reader.readString(FIELDS[1]) ?: "",
                reader.readBoolean(FIELDS[2]) ?: false,
                readItems(reader, FIELDS[3]),
                readItems(reader, FIELDS[4]).filterIsInstance<ActivityTask>()
            )
        }
    }

    companion object {
        private val FEED = obj("activity_feed")

        /** The fields of a task, and of an aggregated task (id, event, title, subtitle, cursor, count). */
        const val ITEM_SELECTION = "__typename id type event_id loan_guid loan_name contact_name created_at title " +
            "subtitle icon action_label action_url status due_date cursor details completed dismissed total_count"

        /**
         * readItem and itemMarshaller address these fields by position (0 id, 1 type, 2 event_id,
         * 7 title, 8 subtitle, 9 icon, 14 cursor), so a new entry may only go at the end.
         */
        private val STRINGS = listOf(
            "id", "type", "event_id", "loan_guid", "loan_name", "contact_name", "created_at", "title", "subtitle",
            "icon", "action_label", "action_url", "status", "due_date", "cursor"
        ).map(::string)
        private val TYPENAME = string("__typename")
        private val DETAILS = list("details")
        private val COMPLETED = boolean("completed")
        private val DISMISSED = boolean("dismissed")
        private val TOTAL_COUNT = int("total_count")

        /**
         * A missing list gives an empty list and null entries are skipped, so the result holds no
         * nulls.
         */
        fun readItems(reader: ResponseReader, field: ResponseField): List<FeedItem> =
            reader.readList(field) { item -> item.readObject { readItem(it) } }?.filterNotNull() ?: emptyList()

        private fun readItem(reader: ResponseReader): FeedItem {
            // All fifteen strings are read for both kinds of item, absent ones as empty strings;
            // an aggregated item uses five of them.
            val strings = STRINGS.map { reader.readString(it) ?: "" }
            // Any typename other than AggregatedLoanTask, including a missing one, yields an
            // ActivityTask.
            if (reader.readString(TYPENAME) == "AggregatedLoanTask") {
                // Built from id, event_id, title, subtitle and cursor (positions 0, 2, 7, 8, 14)
                // plus total_count, which is 0 when absent.
                return AggregatedLoanTask(strings[0], strings[2], strings[7], strings[8], strings[14], reader.readInt(TOTAL_COUNT) ?: 0)
            }
            // Arguments follow ActivityTask's constructor: the nine strings up to subtitle, then
            // details with null entries dropped, then icon through cursor, then the two flags read
            // as false when absent.
            return ActivityTask(
                strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8],
                reader.readList(DETAILS) { it.readString() }?.filterNotNull() ?: emptyList(),
                strings[9], strings[10], strings[11], strings[12], strings[13], strings[14],
                reader.readBoolean(COMPLETED) ?: false, reader.readBoolean(DISMISSED) ?: false
            )
        }

        fun writeItems(writer: ResponseWriter, field: ResponseField, items: List<FeedItem>) {
            // A null list writes no entries; each item is written through its own marshaller.
            writer.writeList(field, items) { values, listWriter -> values?.forEach { listWriter.writeObject(itemMarshaller(it)) } }
        }

        private fun itemMarshaller(item: FeedItem) = ResponseFieldMarshaller { writer ->
            when (item) {
                is ActivityTask -> {
                    writer.writeString(TYPENAME, "ActivityTask")
                    // This list must keep the order of STRINGS, because value i is written under
                    // field i. Details and the two booleans are written separately.
                    listOf(
                        item.id, item.type, item.eventId, item.loanGuid, item.loanName, item.contactName, item.createdAt,
                        item.title, item.subtitle, item.icon, item.actionLabel, item.actionUrl, item.status, item.dueDate, item.cursor
                    ).forEachIndexed { i, value -> writer.writeString(STRINGS[i], value) }
                    writer.writeList(DETAILS, item.details) { values, listWriter -> values?.forEach { listWriter.writeString(it) } }
                    writer.writeBoolean(COMPLETED, item.completed)
                    writer.writeBoolean(DISMISSED, item.dismissed)
                }
                is AggregatedLoanTask -> {
                    writer.writeString(TYPENAME, "AggregatedLoanTask")
                    // The keys are positions in STRINGS, the same five that readItem uses for an
                    // aggregated task.
                    mapOf(0 to item.id, 2 to item.eventId, 7 to item.title, 8 to item.subtitle, 14 to item.cursor)
                        .forEach { (i, value) -> writer.writeString(STRINGS[i], value) }
                    writer.writeInt(TOTAL_COUNT, item.totalCount)
                }
            }
        }
    }
}
