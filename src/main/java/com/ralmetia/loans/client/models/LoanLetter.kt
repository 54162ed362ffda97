package com.ralmetia.loans.client.models

import java.util.Date

/** A letter generated for a loan, such as a pre-approval letter, and the artifact that holds it. */
data class LoanLetter(
    val toName: String,
    val letterId: String,
    val dateCreated: Date?,
    val publicationDate: Date?,
    val name: String,
    val toLabel: String,
    val processingStatus: String,
    val letterType: String,
    val artifactId: String?
)
