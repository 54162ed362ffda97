package com.ralmetia.messaging.models

/**
 * One message (notification) of the signed-in user, as the server lists it: what it says, what a
 * tap on it opens (action + link, optionally in the context of a loan or loan app) and whether
 * the user has seen and read it.
 */
data class Message(
    val id: Long,
    val guid: String,
    val title: String?,
    val body: String?,
    val action: String?,
    val link: String?,
    val loanGuid: String?,
    val loanAppGuid: String?,
    val createdAt: String?,
    val read: Boolean,
    val viewed: Boolean
)
