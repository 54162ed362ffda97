package com.ralmetia.loans.client.models

/** A person on a loan's team, such as its borrower, agents or loan officer. */
data class LoanRelatedContact(
    val name: String?,
    val role: String?,
    val phone: String? = null,
    val email: String? = null
)
