/*
 * A fragment that only passes itself to the given injector for its dependencies.
 */
package com.ralmetia.flows.review.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class FlowReviewFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
