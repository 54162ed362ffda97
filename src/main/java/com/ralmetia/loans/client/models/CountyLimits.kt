package com.ralmetia.loans.client.models

/** The loan limits of one county. */
data class CountyLimits(val conformingLimit: Double? = null, val fhaLimit: Double? = null)
