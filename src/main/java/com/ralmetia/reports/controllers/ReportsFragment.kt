/*
 * A fragment whose own code only passes itself to the activity injector.
 */
package com.ralmetia.reports.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class ReportsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
