/*
 * An activity that gets the app object and an AuthTokenStore by field injection when it hands
 * itself to the given injector.
 */
package com.ralmetia.inAppFeedback.activities

import com.ralmetia.GlobalApplication
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector
import javax.inject.Inject

class InAppFeedbackWebViewActivity : BaseActivity() {
    // A field, not a property: a property would clash with Activity.getApplication()
    @JvmField
    @Inject
    var application: GlobalApplication? = null

    /**
     * As lateinit, reading it before injectComponent runs throws.
     */
    @Inject
    lateinit var authTokenStore: AuthTokenStore

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
