package com.ralmetia.loans.client.models

import com.google.gson.annotations.SerializedName

/** One step of a loan's progress, with the notes the loan officer gave it. */
data class LoanMilestone(
    @SerializedName("name") val title: String? = null,
    @SerializedName("complete") val isComplete: Boolean = false,
    val note: String? = null,
    val detail: String? = null,
    val subtitle: String? = null
)
