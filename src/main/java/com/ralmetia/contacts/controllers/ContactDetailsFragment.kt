/*
 * A BaseFragment that only passes itself to the given ActivityInjector's inject, adding nothing
 * else.
 */
package com.ralmetia.contacts.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class ContactDetailsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
