package com.ralmetia.loans.client.network.contacts.models

import com.ralmetia.share.data.ContactShare

/** The server's answer to a contact sync: the synced contacts with their ids. */
class ContactResponse(private val contacts: List<ContactShare>?) {
    fun getContacts(): List<ContactShare> = contacts.orEmpty()
}
