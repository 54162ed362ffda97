package com.ralmetia.loprofile

import com.google.gson.annotations.SerializedName
import com.ralmetia.auth.models.User
import com.ralmetia.data.loprofile.officers.LoanOfficerServicer
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner

/**
 * The app's loan officer, as GET /app_api/v1/profile.json gives it for the signed-in user: the
 * officer shown, the partner the app is co-branded with (if any), and what the app offers.
 */
data class LOProfile(
    val displayedServicer: LoanOfficerServicer = LoanOfficerServicer(),
    val partner: LoanOfficerPartner? = null,
    val createShortcut: Boolean = false,
    /** The signed-in user the profile was given for. */
    val user: User = User(),
    @SerializedName("display_share_button") private val shareButtonShown: Boolean = false
) {
    val contactId: ContactId
        get() = displayedServicer.contact

    val servicerFullName: String
        get() = displayedServicer.fullName

    val loLicenses: List<License>
        get() = displayedServicer.licenses

    val companyLicenses: List<License>
        get() = displayedServicer.companyLicenses

    fun companyId(): String = displayedServicer.companyId

    fun companyName(): String = displayedServicer.company

    fun getDisplayShareButton(): Boolean = shareButtonShown
}
