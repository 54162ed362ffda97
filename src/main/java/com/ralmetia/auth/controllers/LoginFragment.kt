/*
 * Implements BaseFragment's inject hook by handing this fragment to the ActivityInjector's inject
 * overload.
 */
package com.ralmetia.auth.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class LoginFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
