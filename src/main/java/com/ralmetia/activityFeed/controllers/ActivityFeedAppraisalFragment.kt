/*
 * Defines a page of the activity feed that does nothing beyond injecting itself from the
 * component.
 */
package com.ralmetia.activityFeed.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class ActivityFeedAppraisalFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
