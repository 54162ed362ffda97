package com.ralmetia.data.repository

import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner
import io.reactivex.Single

/** The loan officer's partners on the server. */
class PartnerRepository(private val coreComponent: CoreComponent) {
    /** Adds a new partner (blank guid) or updates one; gives the partner as saved. */
    fun save(partner: LoanOfficerPartner): Single<LoanOfficerPartner> =
        coreComponent.getLoanApi().saveContactPartner(partner).toSingle()
}
