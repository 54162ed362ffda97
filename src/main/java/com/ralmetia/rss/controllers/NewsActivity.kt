/*
 * An activity that adds nothing but passing itself to the activity injector.
 */
package com.ralmetia.rss.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class NewsActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
