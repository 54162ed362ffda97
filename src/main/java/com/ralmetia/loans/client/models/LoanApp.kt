package com.ralmetia.loans.client.models

/** A loan application the borrower has started, as /app_api/v1/loan_apps lists it. */
data class LoanApp(
    val loanAppId: String = "",
    val name: String? = null,
    val status: String? = null,
    val updatedAt: String? = null
) : LoanListItem {
    override val loanId: String
        get() = loanAppId
}
