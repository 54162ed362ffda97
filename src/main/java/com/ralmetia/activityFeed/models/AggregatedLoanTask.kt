package com.ralmetia.activityFeed.models

/**
 * The tasks of one event shown as a single entry of the task page. [tasks] holds the ones loaded so
 * far (the aggregated task list loads them page by page); [totalCount] is how many there are.
 */
class AggregatedLoanTask(
    override val id: String,
    val eventId: String,
    val title: String,
    val subtitle: String,
    override val cursor: String,
    var totalCount: Int,
    val tasks: MutableList<FeedItem> = mutableListOf()
) : FeedItem
