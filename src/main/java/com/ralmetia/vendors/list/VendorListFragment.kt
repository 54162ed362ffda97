package com.ralmetia.vendors.list

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class VendorListFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
