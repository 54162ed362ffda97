package com.ralmetia.loans.client.models

/** Whether a loan application went back to the borrower. */
data class ReturnLoanAppResult(val success: Boolean = false)
