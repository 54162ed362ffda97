/*
 * A fragment whose only code of its own hands itself to the activity injector.
 */
package com.ralmetia.navigation.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class NavigationHeaderFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
