package com.ralmetia.loans.client.models

/** A group of the user's loans that a list shows and loads together. */
enum class LoanCategory {
    LOANS
}
