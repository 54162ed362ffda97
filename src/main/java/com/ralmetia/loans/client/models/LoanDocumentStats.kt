package com.ralmetia.loans.client.models

/**
 * Counts of a loan's requested documents, either those asked of the signed-in user
 * (forCurrentUser) or those asked of everyone else.
 */
data class LoanDocumentStats(private val documents: List<LoanDocument>) {
    fun totalCount(forCurrentUser: Boolean): Int = documents.count { it.forCurrentUser == forCurrentUser }

    fun completedCount(forCurrentUser: Boolean): Int =
        documents.count { it.forCurrentUser == forCurrentUser && it.completed }
}
