package com.ralmetia.loans.client.repository

import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.LinkSet
import com.ralmetia.loprofile.model.CreateLinksRequest
import io.reactivex.Single

/** The links of contacts on the server (/api/v1/links). */
class LinkRepository(private val coreComponent: CoreComponent) {
    /** The links of [contact]; with [contactOnly] false, also those the contact shows from their company. */
    fun getLinks(contact: ContactId, contactOnly: Boolean): Single<LinkSet> =
        coreComponent.getLoanApi().getLinks(contactType(contact), contact.id, contactOnly, "").toSingle(LinkSet())

    fun createLinks(contact: ContactId, links: List<Link>): Single<LinkSet> =
        coreComponent.getLoanApi().createLinks(CreateLinksRequest(contactType(contact), contact.id, links)).toSingle(LinkSet())

    private fun contactType(contact: ContactId): String = contact.source.name.lowercase()
}
