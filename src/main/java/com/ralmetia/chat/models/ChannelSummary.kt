package com.ralmetia.chat.models

/** A chat channel of the user as the channel list shows it, with how many messages are unread. */
data class ChannelSummary(val guid: String, val name: String?, val unreadCount: Int) {
    fun status(): Status = Status(unreadCount)

    class Status(private val unreadCount: Int) {
        fun isUnread(): Boolean = unreadCount > 0
    }
}
