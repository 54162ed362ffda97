package com.ralmetia.loprofile.model

import com.ralmetia.data.loprofile.officers.LoanOfficerServicer
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner

/** The signed-in user's contacts, as GET /api/v1/contacts/sync gives them. */
data class ContactsSyncResult(
    val partners: List<LoanOfficerPartner> = emptyList(),
    val servicers: List<LoanOfficerServicer> = emptyList()
)
