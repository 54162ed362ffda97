/*
 * Adds nothing to BaseFragment but its injection, which BaseFragment's onAttach hands to
 * appComponent.inject.
 */
package com.ralmetia.creditV2.controllers

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class CreditOrderReportTypeSelectionFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
