package com.ralmetia.vendors.detail

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class VendorReviewsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
