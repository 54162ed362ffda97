package com.ralmetia.loans.client.models

/** What a loan id points at: a loan, a loan application, or a loan kept by another system. */
enum class LoanAppType {
    LOAN,
    LOAN_APP,
    REMOTE_LOAN
}
