package com.ralmetia.pricingdata.models

/** What a pricing search allows beyond the prices. */
class PricingOptions(private val allowed: Boolean = false) {
    fun allowsRateLock(): Boolean = allowed
}
