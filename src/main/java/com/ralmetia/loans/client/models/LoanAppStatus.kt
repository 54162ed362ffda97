package com.ralmetia.loans.client.models

/** How far a loan application has come. */
data class LoanAppStatus(val status: String? = null, val phase: Int = 0)
