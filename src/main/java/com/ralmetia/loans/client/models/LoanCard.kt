package com.ralmetia.loans.client.models

import java.io.Serializable

/** One card of a loan list: the loan or loan application it opens, and the text it shows. */
data class LoanCard(
    val loanId: String,
    val type: LoanAppType,
    val title: String,
    val subtitle: String?
) : Serializable
