package com.ralmetia.scanner.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class DocSendActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    companion object {
        /** Extra that marks a launch whose intent carries the document to send. */
        fun docDataIncludedKey(): String = "docDataIncluded"
    }
}
