package com.ralmetia.loans.client.models

/** Sends a loan application back to the borrower, with a note. */
data class ReturnLoanAppRequest(val loanAppId: String, val message: String? = null)
