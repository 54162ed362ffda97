/*
 * A fragment that only passes itself to the given injector.
 */
package com.ralmetia.insights.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class InsightsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
