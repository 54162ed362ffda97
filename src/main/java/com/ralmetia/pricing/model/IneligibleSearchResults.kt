package com.ralmetia.pricing.model

/** The products a pricing search left out, each with the reason. */
class IneligibleSearchResults(val products: List<Product> = emptyList()) {
    class Product(val id: String = "", val name: String = "", val reason: String = "")
}
