package com.ralmetia.loans.client.progress

import com.apollographql.apollo.api.Response
import com.ralmetia.loans.client.controllers.FullLoanQuery
import com.ralmetia.loans.client.models.LoanDetails
import com.ralmetia.loans.client.models.LoanRelatedContact
import com.ralmetia.loans.client.models.toBorrower
import com.ralmetia.loans.client.models.toMilestone

/**
 * The details of the loan in the response: its borrower, its steps, and its team (borrowers and
 * co-borrowers, the buyer's and seller's agents and the loan officer). Null when there is no loan.
 */
fun Response<FullLoanQuery.Data>.toLoanDetails(): LoanDetails? {
    val loan = data?.loan?.fragments?.fullLoanFragment ?: return null
    val contacts = mutableListOf<LoanRelatedContact>()
    loan.borrower_pairs.orEmpty().filterNotNull().forEach { pair ->
        val borrowers = pair.fragments.borrowerPairFragment
        borrowers.borrower?.fragments?.loanBorrowerFragment?.let { contacts += LoanRelatedContact(it.full_name, "Borrower", email = it.email) }
        borrowers.co_borrower?.fragments?.loanBorrowerFragment?.let { contacts += LoanRelatedContact(it.full_name, "Co-Borrower", email = it.email) }
    }
    listOfNotNull(loan.buyer_agent?.fragments?.loanPartnerFragment, loan.seller_agent?.fragments?.loanPartnerFragment).forEach {
        contacts += LoanRelatedContact(it.name, it.role, it.phone, it.email)
    }
    loan.servicer_profile?.let { contacts += LoanRelatedContact(listOfNotNull(it.name, it.last_name).joinToString(" "), "Loan Officer") }

    return LoanDetails(
        person = loan.borrower?.fragments?.loanBorrowerFragment?.toBorrower(),
        milestones = loan.loan_milestones.filterNotNull().map { it.fragments.loanMilestoneFragment.toMilestone() },
        relatedContacts = contacts
    )
}
