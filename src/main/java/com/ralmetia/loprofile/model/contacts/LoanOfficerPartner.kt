package com.ralmetia.loprofile.model.contacts

import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.loprofile.ProfileInfo
import java.io.Serializable

/**
 * A partner (e.g. a real estate agent) of a loan officer, as the server keeps them. A new partner
 * has a blank [guid] until it is saved.
 */
data class LoanOfficerPartner(
    val guid: String = "",
    val name: String = "",
    override val title: String = "",
    override val company: String = "",
    override val photoUrl: String = "",
    override val email: String = "",
    val phone: String = "",
    override val officePhone: String = "",
    override val aboutText: String = "",
    override val address: String = "",
    override val website: String = ""
) : ProfileInfo, Serializable {
    override val contact: ContactId
        get() = ContactId(ContactSource.PARTNER, guid)

    override val fullName: String
        get() = name

    override val cellPhone: String
        get() = phone
}
