package com.ralmetia.pricing.model

/** The closing fees of one priced product. */
class ProductFees(val fees: List<Fee> = emptyList()) {
    class Fee(val name: String = "", val amount: Double = 0.0)
}
