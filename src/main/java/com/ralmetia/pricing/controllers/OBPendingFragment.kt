package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.loans.client.app.R

/**
 * Waits for the rate lock's status (the graph's start, where a resumed lock loads; IS_RATE_LOCK
 * after a request) and goes on to its result, or to pricing when the loan has no lock yet.
 */
class OBPendingFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message(getString(if (arguments?.getBoolean("IS_RATE_LOCK") == true) R.string.ob_rate_lock_checking else R.string.progress_loading))
        pricing.statusLiveData.observe(viewLifecycleOwner) { status ->
            if (status is PricingStatus.RateLockNone) return@observe pricing.startPricing(true)
            when (status) {
                is PricingStatus.RateLockPending -> pricing.navigateToPendingSuccess()
                is PricingStatus.RateLockPeriodStatus -> pricing.navigateToRateLockPeriod(status)
                is PricingStatus.RateLockError -> pricing.navigateToRateLockError(status)
                else -> return@observe
            }
            pricing.dismissProgress()
        }
    }
}
