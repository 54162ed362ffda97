/*
 * Relies on BaseFragment for everything but injection, which it gets by passing itself to the
 * ActivityInjector.
 */
package com.ralmetia.verification.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class VerificationIncomeFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
