/*
 * Loads the loan applications from the app component's repository and publishes each result as
 * LiveData, passing failures to the base class's handleError.
 */
package com.ralmetia.loans.client.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loans.client.models.LoanListItem

/** The borrower's loan applications, as entries of their loan list. */
class LoanAppsViewModel(app: Application) : SNBaseViewModel(app) {
    /**
     * Looked up once, when the view model is created.
     */
    private val repository = GlobalApplication.appComponent().loanAppsRepository

    private val mutableLoanApps = MutableLiveData<List<LoanListItem>>()
    val loanApps: LiveData<List<LoanListItem>> = mutableLoanApps

    fun load(forceReload: Boolean) {
        // The base class holds the subscription; each result replaces the whole list.
        addDisposable(repository.getLoanApps(forceReload).subscribe({ mutableLoanApps.value = it }, ::handleError))
    }
}
