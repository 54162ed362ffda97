/*
 * Implements BaseActivity's injectComponent hook by passing this activity to the
 * ActivityInjector's matching inject overload.
 */
package com.ralmetia.borrower.dashboard.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class BorrowerDashboardActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
