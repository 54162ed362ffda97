package com.ralmetia.pricingdata.models

import com.ralmetia.pricing.model.PricingSearchResult

/** The scenario the user picked: one rate and price of one product of a search. */
class Quote(
    val searchId: String,
    val product: PricingSearchResult.Product,
    val scenarioIndex: Int
) {
    val scenario: PricingSearchResult.Scenario
        get() = product.scenarios[scenarioIndex]
}
