/*
 * An activity whose only code of its own hands itself to the injector passed to injectComponent.
 */
package com.ralmetia.notifications.activities

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class NotificationControlActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
