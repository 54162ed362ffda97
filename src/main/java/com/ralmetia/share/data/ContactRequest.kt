package com.ralmetia.share.data

import com.ralmetia.loprofile.ContactId

/** A contact sync: the person shared with, kept among the contacts tied to the shared profile. */
class ContactRequest(contactId: ContactId, private val contactShare: ContactShare) {
    private val contactGuid: String = contactId.id
}
