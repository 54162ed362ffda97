/*
 * An activity whose only own code is the injectComponent hook, which hands it to the injector.
 */
package com.ralmetia.scanner.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class CameraActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
