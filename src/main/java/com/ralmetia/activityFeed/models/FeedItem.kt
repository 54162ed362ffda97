package com.ralmetia.activityFeed.models

/** An entry of the activity feed: a task, or the tasks of one event grouped as one entry. */
interface FeedItem {
    val id: String

    /** Where the item stands in its list, as the server pages it. */
    val cursor: String
}
