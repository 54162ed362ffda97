package com.ralmetia.data.source

import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ProfileInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/** The signed-in user's contacts, as the server has them (GET /api/v1/contacts/sync). */
class ContactsRepository(private val coreComponent: CoreComponent) {
    /** The contact of [contactId], on the main thread; an error when the user has no such contact. */
    fun findContact(contactId: ContactId): Single<ProfileInfo> =
        coreComponent.getLoanApi().getContacts()
            .map<ProfileInfo> { contacts ->
                (contacts.partners + contacts.servicers).firstOrNull {
                    it.contact.source == contactId.source && it.contact.id == contactId.id
                } ?: throw NoSuchElementException("No contact ${contactId.id}")
            }
            .observeOn(AndroidSchedulers.mainThread())
}
