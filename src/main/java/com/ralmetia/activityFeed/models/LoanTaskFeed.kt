package com.ralmetia.activityFeed.models

/**
 * The task page's feed: the tasks loaded so far (single and aggregated), the feed items, how many
 * tasks there are in all, and how many rows the feed had as loaded.
 */
class LoanTaskFeed(
    val tasks: MutableList<FeedItem>,
    val feedItems: MutableList<ActivityTask>,
    val totalCount: Int,
    val itemCount: Int
)
