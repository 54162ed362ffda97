package com.ralmetia.loans.client.models

/** A document requested on a loan, and whether it is asked of the signed-in user and done. */
data class LoanDocument(
    val name: String? = null,
    val completed: Boolean = false,
    val forCurrentUser: Boolean = false
)
