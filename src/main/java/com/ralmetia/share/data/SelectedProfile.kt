package com.ralmetia.share.data

import com.ralmetia.data.loprofile.officers.LoanOfficerServicer
import com.ralmetia.home.models.PartnerItem
import com.ralmetia.loprofile.LOProfile

/** What is shared: a loan officer's app, co-branded with [partner] when there is one. */
class SelectedProfile(private val share: LoanOfficerServicer, private val partner: PartnerItem.LoanOfficerPartner?) {
    fun getShare(): LoanOfficerServicer = share

    fun getPartner(): PartnerItem.LoanOfficerPartner? = partner

    /** The app's profile as the recipient will see it. */
    fun getProfile(): LOProfile = LOProfile(displayedServicer = share, partner = partner?.partner)
}
