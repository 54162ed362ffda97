package com.ralmetia.pricing.model

import com.ralmetia.pricingdata.models.PricingOptions

/**
 * The answer to a pricing search: the products priced for the submitted form, each with its
 * rate and price scenarios, how many products were ineligible, and whether a rate can be locked.
 */
class PricingSearchResult(
    val searchId: String = "",
    val products: List<Product> = emptyList(),
    val ineligibleCount: Int = 0,
    val rateLock: PricingOptions? = null
) {
    class Product(val id: String = "", val name: String = "", val scenarios: List<Scenario> = emptyList())

    class Scenario(
        val rate: Double = 0.0,
        val apr: Double = 0.0,
        val price: Double = 0.0,
        val monthlyPayment: Double = 0.0
    )
}
