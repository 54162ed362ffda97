/*
 * A fragment whose own code only asks the activity injector to inject it.
 */
package com.ralmetia.scanner.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class ScanPreviewFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
