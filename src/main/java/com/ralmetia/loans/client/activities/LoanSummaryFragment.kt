/*
 * A fragment whose only own code hands itself to the given injector.
 */
package com.ralmetia.loans.client.activities

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class LoanSummaryFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
