/*
 * Lists each ineligible product in the host's pricing result as a row showing its name and reason.
 * The rows are rebuilt for every new result and cannot be clicked.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.loans.client.app.R

/** The products the search left out, with why. */
class OBIneligibleProductsFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pricing.pricingLiveData.observe(viewLifecycleOwner) { result ->
            showRows(result.ineligible.map { getString(R.string.ob_ineligible_row, it.name, it.reason) })
        }
    }
}
