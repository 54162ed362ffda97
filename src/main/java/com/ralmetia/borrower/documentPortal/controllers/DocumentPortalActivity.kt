package com.ralmetia.borrower.documentPortal.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class DocumentPortalActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
