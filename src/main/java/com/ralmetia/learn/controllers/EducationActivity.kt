/*
 * An activity that gets a PicassoUtils and a ProfileProvider injected into lateinit fields when it
 * hands itself to the given injector; reading either earlier throws.
 */
package com.ralmetia.learn.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.profile.provider.ProfileProvider
import javax.inject.Inject

class EducationActivity : BaseActivity() {
    @Inject
    lateinit var picassoUtils: PicassoUtils

    @Inject
    lateinit var profileProvider: ProfileProvider

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
