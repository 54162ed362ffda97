package com.ralmetia.home.models

import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner as Partner

/** A row of a list of the loan officer's contacts. */
sealed class PartnerItem {
    /** A partner the loan officer's app can be co-branded with. */
    class LoanOfficerPartner(val partner: Partner) : PartnerItem() {
        fun getContactId(): ContactId = partner.contact
    }
}
