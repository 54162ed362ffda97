package com.ralmetia.pricingdata.models

/** The pricing engine the company uses; the PRICING_VENDOR preference holds the constant's name. */
enum class PricingVendor(val prettyPrint: String) {
    OPTIMAL_BLUE("Optimal Blue"),
    MORTECH("Mortech")
}
