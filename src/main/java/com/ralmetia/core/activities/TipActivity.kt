/*
 * Adds nothing to BaseActivity but its injection, which BaseActivity's onCreate hands to
 * appComponent.inject.
 */
package com.ralmetia.core.activities

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector

class TipActivity : BaseActivity() {
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
