/*
 * Implements BaseActivity's injectComponent hook by passing this activity to the
 * ActivityInjector's inject overload.
 */
package com.ralmetia.auth.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class DynamicLinkActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
