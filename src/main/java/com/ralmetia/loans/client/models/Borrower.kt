package com.ralmetia.loans.client.models

/** A borrower of a loan. */
data class Borrower(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null
) {
    /** First and last name, or null when neither is known. */
    fun fullName(): String? = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { null }
}
