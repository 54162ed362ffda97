package com.ralmetia.borrowerTasks.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class BorrowerTaskActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
