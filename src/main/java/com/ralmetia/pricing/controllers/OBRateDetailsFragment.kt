/*
 * Loads the loan's rate lock once, when the view is created, and shows its product, rate, price,
 * period and expiry as the message. Failures go to the activity's error display.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.loans.client.app.R

/** The loan's locked rate as the server keeps it. */
class OBRateDetailsFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Progress is dismissed on both success and error. The attached check skips the text
        // update when the view is already gone.
        pricing.addDisposable(pricing.pricingDetails.subscribe({ details ->
            pricing.dismissProgress()
            if (view.isAttachedToWindow) {
                message(getString(R.string.ob_rate_details, details.productName.orEmpty(), details.rate, details.price,
                        details.lockPeriod, details.lockExpiration.orEmpty()))
            }
        }, { error ->
            pricing.dismissProgress()
            pricing.showError(error)
        }))
    }
}
