package com.ralmetia.pricingdata.models

/**
 * The rate lock of a loan as the server keeps it: its status (none, compliance_required,
 * pending, locked, expired or failed), the locked product, rate and price, and the lock's period.
 */
class PricingDetails(
    val status: String = NONE,
    val productName: String? = null,
    val rate: Double = 0.0,
    val price: Double = 0.0,
    val lockPeriod: Int = 0,
    val lockExpiration: String? = null,
    val message: String? = null
) {
    companion object {
        const val NONE = "none"
        const val COMPLIANCE_REQUIRED = "compliance_required"
        const val PENDING = "pending"
        const val LOCKED = "locked"
        const val EXPIRED = "expired"
        const val FAILED = "failed"
    }
}
