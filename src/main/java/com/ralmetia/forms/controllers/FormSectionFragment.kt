/*
 * A fragment whose only own code hands itself to the injector.
 */
package com.ralmetia.forms.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class FormSectionFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
