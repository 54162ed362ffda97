package com.ralmetia.auth.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class PasscodeActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    /** What the passcode screen asks for first (extra initialAuthenticationState, by name). */
    enum class AuthenticationState {
        AUTHENTICATION_REQUIRED,
        PASSCODE_RESET
    }
}
