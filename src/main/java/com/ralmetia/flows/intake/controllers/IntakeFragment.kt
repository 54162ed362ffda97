/*
 * A fragment whose only own code hands itself to the given injector.
 */
package com.ralmetia.flows.intake.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class IntakeFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
