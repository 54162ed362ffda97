package com.ralmetia.loprofile.model

/** Body of POST /app_api/v1/send_message: a message about one loan. */
data class LoanMessage(
    val loanGuid: String,
    val message: String
)
