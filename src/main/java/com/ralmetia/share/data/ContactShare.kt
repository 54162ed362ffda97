package com.ralmetia.share.data

/**
 * A person the app is shared with, as a contact of the sharing user, with how it was shared and
 * the user's note: sent with a contact sync, and given back by the server with its id.
 */
class ContactShare(
    private val id: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val email: String?,
    private val phone: String?,
    private val shareMethod: String? = null,
    private val message: String? = null
) {
    fun getId(): String = id.orEmpty()
    fun getFirstName(): String? = firstName
    fun getLastName(): String? = lastName
    fun getEmail(): String? = email
    fun getPhone(): String? = phone
}
