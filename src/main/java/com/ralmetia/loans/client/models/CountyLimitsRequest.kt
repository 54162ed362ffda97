package com.ralmetia.loans.client.models

/** Asks for the loan limits of a county. */
data class CountyLimitsRequest(val state: String, val county: String)
