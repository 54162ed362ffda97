package com.ralmetia.loans.client.models

/** An entry of the user's loan list: a loan or a loan application, by its id. */
sealed interface LoanListItem {
    val loanId: String
}
