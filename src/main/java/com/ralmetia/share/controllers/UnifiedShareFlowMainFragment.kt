/*
 * Fragment whose only code asks the activity injector to inject this instance.
 */
package com.ralmetia.share.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class UnifiedShareFlowMainFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
