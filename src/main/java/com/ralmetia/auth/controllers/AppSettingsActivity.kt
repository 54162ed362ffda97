/*
 * Implements BaseActivity's injectComponent hook by passing this activity to the
 * ActivityInjector's inject method.
 */
package com.ralmetia.auth.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class AppSettingsActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
