/*
 * Shows a rate lock's outcome from its arguments alone. On success it shows the locked period, or
 * a pending note, with an OK button that finishes the activity. Otherwise it shows the error's
 * message with a button to price again.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.loans.client.app.R

/**
 * The rate lock's outcome: locked for RATE_LOCK_PERIOD days, pending with the lender, or
 * RATE_LOCK_ERROR, which offers to price again.
 */
class OBRateLockResultFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        if (args.getBoolean("RATE_LOCK_SUCCESS")) {
            // containsKey separates a lock with a period from a pending one; for example,
            // RATE_LOCK_PERIOD 30 gives the locked text with 30.
            message(if (args.containsKey("RATE_LOCK_PERIOD")) getString(R.string.ob_rate_locked, args.getInt("RATE_LOCK_PERIOD"))
                    else getString(R.string.ob_rate_lock_pending))
            button(R.id.ob_primary_button, getString(R.string.basic_ok)) { pricing.finishActivity() }
        } else {
            // A missing or differently typed value gives null, which shows the generic failure
            // text and is passed on as null.
            val error = args.getSerializable("RATE_LOCK_ERROR") as? PricingStatus.RateLockError
            message(error?.message ?: getString(R.string.ob_rate_lock_failed))
            button(R.id.ob_primary_button, getString(R.string.ob_price_again)) { pricing.onRateLockFailure(error) }
        }
    }
}
