package com.ralmetia.loans.client.models.prospects.response

/** The prospect the server created. */
data class ProspectResult(val guid: String? = null)
