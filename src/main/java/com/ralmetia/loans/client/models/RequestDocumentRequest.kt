package com.ralmetia.loans.client.models

/** Asks a borrower for a document. */
data class RequestDocumentRequest(val name: String, val description: String? = null, val borrowerGuid: String? = null)
