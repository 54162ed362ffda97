package com.ralmetia.loans.client.models

/** The disclosure packages of a loan, by guid, and how many wait for the user. */
data class Disclosures(val packageGuids: List<String> = emptyList(), val alertCount: Int = 0)
