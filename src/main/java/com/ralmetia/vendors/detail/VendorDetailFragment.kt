package com.ralmetia.vendors.detail

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class VendorDetailFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
