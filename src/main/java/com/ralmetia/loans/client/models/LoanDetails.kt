package com.ralmetia.loans.client.models

/** What the details screen shows of a loan beyond its summary: its borrower, steps and team. */
data class LoanDetails(
    val person: Borrower?,
    val milestones: List<LoanMilestone>?,
    val relatedContacts: List<LoanRelatedContact>?
)
