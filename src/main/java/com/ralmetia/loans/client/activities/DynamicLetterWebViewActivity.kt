/*
 * An activity whose only own code passes itself to the given injector for dependencies.
 */
package com.ralmetia.loans.client.activities

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class DynamicLetterWebViewActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
