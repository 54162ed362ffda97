/*
 * Shows the borrower named in the arguments and the picked scenario, updated with each quote from
 * the host. A button asks the activity to show the pending lock.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.loans.client.app.R

/** The rate lock asked for (borrower from RATE_LOCK_BORROWER_NAME, scenario), to follow to its status. */
class OBRateLockRequestFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or missing arguments, gives an empty name.
        val borrower = arguments?.getString("RATE_LOCK_BORROWER_NAME").orEmpty()
        pricing.quoteLiveData.observe(viewLifecycleOwner) { quote ->
            message(getString(R.string.ob_rate_lock_request, borrower, scenarioText(quote.product, quote.scenario)))
        }
        // The button is set once, apart from the quote observer, so it appears before any quote
        // arrives.
        button(R.id.ob_primary_button, getString(R.string.ob_rate_lock_check)) { pricing.showPendingRateLock() }
    }
}
