/*
 * An activity that only passes itself to the given injector for dependency injection.
 */
package com.ralmetia.loans.client.activities

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class Short1003GatewayActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
