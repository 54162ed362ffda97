/*
 * Implements BaseActivity's injectComponent hook by handing this activity to the
 * ActivityInjector's matching inject overload.
 */
package com.ralmetia.auth.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class AuthenticationMainActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
