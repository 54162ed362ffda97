/*
 * Holds a servicer loan officer's data with blank defaults, so a field left out when it is built
 * reads as an empty string or list. It acts as a ProfileInfo: guid becomes a SERVICER ContactId,
 * and name and phone serve as fullName and cellPhone. As a data class it is compared by value, and
 * it is marked Serializable.
 */
package com.ralmetia.data.loprofile.officers

import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.loprofile.License
import com.ralmetia.loprofile.ProfileInfo
import java.io.Serializable

/** A loan officer as the server describes them: profile, company, banner and licences. */
data class LoanOfficerServicer(
    val guid: String = "",
    val name: String = "",
    override val title: String = "",
    override val company: String = "",
    val companyId: String = "",
    override val photoUrl: String = "",
    val bannerUrl: String = "",
    override val email: String = "",
    val phone: String = "",
    override val officePhone: String = "",
    override val aboutText: String = "",
    override val address: String = "",
    override val website: String = "",
    val licenses: List<License> = emptyList(),
    val companyLicenses: List<License> = emptyList()
) : ProfileInfo, Serializable {
    /**
     * Built anew on each read; contact lookups match it on its source and id, not by identity.
     */
    override val contact: ContactId
        get() = ContactId(ContactSource.SERVICER, guid)

    override val fullName: String
        get() = name

    override val cellPhone: String
        get() = phone
}
