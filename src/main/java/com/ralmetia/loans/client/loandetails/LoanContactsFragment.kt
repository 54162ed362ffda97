/*
 * A BaseFragment whose inject override passes this fragment to the given ActivityInjector.
 */
package com.ralmetia.loans.client.loandetails

import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector

class LoanContactsFragment : BaseFragment() {
    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
