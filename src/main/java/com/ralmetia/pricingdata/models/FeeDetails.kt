package com.ralmetia.pricingdata.models

import com.ralmetia.pricing.model.ProductFees

/** The fees of the product a quote is for. */
class FeeDetails(val fees: List<ProductFees.Fee>)
