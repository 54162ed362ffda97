/*
 * A fragment whose only code of its own hands itself to the injector passed to inject.
 */
package com.ralmetia.pricing.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class PricingResultsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
