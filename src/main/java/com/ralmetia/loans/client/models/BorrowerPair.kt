package com.ralmetia.loans.client.models

/** A borrower and co-borrower who apply together; either may be missing. */
data class BorrowerPair(
    private val borrower: Borrower? = null,
    private val coBorrower: Borrower? = null
) {
    fun borrower(): Borrower? = borrower

    fun coBorrower(): Borrower? = coBorrower
}
