package com.ralmetia.loans.client.models

/** The answer of GET /app_api/v1/loans: the user's loans. */
data class LoanList(val loans: List<Loan.Detail> = emptyList())
