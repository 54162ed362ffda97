package com.ralmetia.chat.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class InlineChatActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
