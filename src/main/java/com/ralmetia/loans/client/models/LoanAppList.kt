package com.ralmetia.loans.client.models

/** The answer of GET /app_api/v1/loan_apps. */
data class LoanAppList(val loanApps: List<LoanApp> = emptyList())
