package com.ralmetia.underwriting.views

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class AUSActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
