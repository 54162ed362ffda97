/*
 * A BaseFragment whose inject override hands itself to the given ActivityInjector.
 */
package com.ralmetia.loans.client.fragments

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class AssetsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
