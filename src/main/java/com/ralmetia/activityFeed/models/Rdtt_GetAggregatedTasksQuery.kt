/*
 * Asks for one page of an event's tasks, with the event id, cursor and page size as variables, and
 * maps the aggregated_tasks object into AggregatedTasks. Items are selected, read and written with
 * the feed query's ITEM_SELECTION, readItems and writeItems. They therefore parse the same way as
 * on the task page, by __typename.
 */
package com.ralmetia.activityFeed.models

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.ralmetia.activityFeed.models.Rdtt_GetActivityFeedTasksQuery.Companion.ITEM_SELECTION
import com.ralmetia.activityFeed.models.Rdtt_GetActivityFeedTasksQuery.Companion.readItems
import com.ralmetia.activityFeed.models.Rdtt_GetActivityFeedTasksQuery.Companion.writeItems
import com.ralmetia.common.apollo.ApolloOperation

/** Query of the tasks of one aggregated task (event), [first] of them after [cursor] (empty: from the start). */
class Rdtt_GetAggregatedTasksQuery(eventId: String, cursor: String, first: Int) :
    ApolloOperation<Rdtt_GetAggregatedTasksQuery.Data>(
        "query Rdtt_GetAggregatedTasks(\$eventId: String!, \$cursor: String!, \$first: Int!) {\n" +
            "  aggregated_tasks(event_id: \$eventId, cursor: \$cursor, first: \$first) {\n" +
            "    cursor has_more total_count tasks { $ITEM_SELECTION }\n  }\n}",
        "Rdtt_GetAggregatedTasks",
        mapOf("eventId" to eventId, "cursor" to cursor, "first" to first)
    ),
    Query<Rdtt_GetAggregatedTasksQuery.Data, Rdtt_GetAggregatedTasksQuery.Data, Operation.Variables> {

    /**
     * aggregatedTasks is null when the answer has no aggregated_tasks object.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(AGGREGATED_TASKS) { AggregatedTasks(it) })
    }

    data class Data(val aggregatedTasks: AggregatedTasks?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { it.writeObject(AGGREGATED_TASKS, aggregatedTasks?.marshaller()) }
    }

    /** A page of the tasks; [cursor] is where the next page starts. */
    data class AggregatedTasks(val cursor: String, val hasMore: Boolean, val totalCount: Int, val tasks: List<FeedItem>) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], cursor)
            writer.writeBoolean(FIELDS[1], hasMore)
            writer.writeInt(FIELDS[2], totalCount)
            writeItems(writer, FIELDS[3], tasks)
        }

        companion object {
            /**
             * invoke and marshaller index this array by position: 0 cursor, 1 has_more, 2
             * total_count, 3 tasks.
             */
            private val FIELDS = arrayOf(string("cursor"), boolean("has_more"), int("total_count"), list("tasks"))

            /**
             * Absent fields read as an empty cursor, false, 0 and an empty list, so a missing
             * has_more reads as no further pages.
             */
            operator fun invoke(reader: ResponseReader) = AggregatedTasks(
                reader.readString(FIELDS[0]) ?: "",
                reader.readBoolean(FIELDS[1]) ?: false,
                reader.readInt(FIELDS[2]) ?: 0,
                readItems(reader, FIELDS[3])
            )
        }
    }

    companion object {
        private val AGGREGATED_TASKS = obj("aggregated_tasks")
    }
}
