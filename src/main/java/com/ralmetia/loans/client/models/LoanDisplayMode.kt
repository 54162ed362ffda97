package com.ralmetia.loans.client.models

/** Whose loans a list shows: the borrower's own, or those of a loan officer's or partner's team. */
enum class LoanDisplayMode {
    BORROWER,
    TEAM
}
