/*
 * For each quote the host publishes, shows the scenario, fetches that product's fees as rows, and
 * offers a lock button when the activity says locking is available.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.loans.client.app.R

/** The picked scenario with its product's fees, and the rate lock when it is available. */
class OBScenarioFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pricing.quoteLiveData.observe(viewLifecycleOwner) { quote ->
            message(scenarioText(quote.product, quote.scenario))
            // Each quote update starts another fee request. The attached check skips results that
            // arrive after the view is gone.
            pricing.addDisposable(pricing.getFeeDetails(quote, quote.product.id).subscribe({ details ->
                if (view.isAttachedToWindow) showRows(details.fees.map { getString(R.string.ob_fee_row, it.name, it.amount) })
            }, { pricing.showError(it) }))
            if (pricing.isRateLockingAvailable()) {
                button(R.id.ob_primary_button, getString(R.string.ob_lock_rate)) {
                    // The network is checked at click time, not when the button is shown.
                    if (pricing.ensureNetworkAvailable()) pricing.submitScenario()
                }
            }
        }
    }
}
