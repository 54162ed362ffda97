package com.ralmetia.loans.client.models

/** What an e-mail carrying a generated letter is made of. */
data class LetterEmailParameters(
    val subject: String? = null,
    val body: String? = null,
    val recipients: List<String> = emptyList()
)
