/*
 * An activity whose only own code hands itself to the given injector.
 */
package com.ralmetia.forms.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class CustomFormRequestActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
