package com.ralmetia.pricingdata.models

import com.ralmetia.pricing.model.IneligibleSearchResults
import com.ralmetia.pricing.model.PricingSearchResult

/** A pricing search as shown: its products (those matching the search text) and the ineligible ones. */
data class PricingResult(
    val searchId: String,
    val products: List<PricingSearchResult.Product>,
    val ineligible: List<IneligibleSearchResults.Product>
) {
    fun matching(text: String): PricingResult = copy(products = products.filter { it.name.contains(text, ignoreCase = true) })
}
