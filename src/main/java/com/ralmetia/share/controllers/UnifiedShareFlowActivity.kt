/*
 * Activity whose only addition to BaseActivity is asking the activity injector to inject it.
 */
package com.ralmetia.share.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class UnifiedShareFlowActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
