package com.ralmetia.activityFeed.models

/** One task or feed item of the activity feed, as the server sends it. */
data class ActivityTask(
    override val id: String,
    val type: String,
    val eventId: String,
    val loanGuid: String,
    val loanName: String,
    val contactName: String,
    val createdAt: String,
    val title: String,
    val subtitle: String,
    val details: List<String>,
    val icon: String,
    val actionLabel: String,
    val actionUrl: String,
    val status: String,
    val dueDate: String,
    override val cursor: String,
    val completed: Boolean,
    val dismissed: Boolean
) : FeedItem
