package com.ralmetia.share.data

/** What the server suggests sending when a contact's app is shared: a subject, a message and the app link. */
class SharingContent(
    private val subject: String?,
    private val message: String?,
    private val url: String?
) {
    fun getSubject(): String = subject.orEmpty()

    /** The message followed by the link, as the recipient gets it. */
    fun getText(): String = listOfNotNull(message, url).filter { it.isNotBlank() }.joinToString("\n")
}
