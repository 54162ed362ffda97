package com.ralmetia.loans.client.models

/** A loan application as the server holds it after a read or a change. */
data class LoanAppResult(val loanApp: LoanApp? = null)
