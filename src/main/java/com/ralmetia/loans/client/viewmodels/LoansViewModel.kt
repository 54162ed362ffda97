/*
 * Zips the loans and loan applications repositories into one load per category and fans the result
 * out to per-category LiveData for cards, errors and refreshing, plus shared lists of loans and
 * applications. Per-category LiveData are created on first request, so an observer attached before
 * any load sees the same instance the load later writes. The loading map keeps at most one running
 * subscription per category.
 */
package com.ralmetia.loans.client.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loans.client.helpers.LoanAppFragments
import com.ralmetia.loans.client.models.LoanApp
import com.ralmetia.loans.client.models.LoanCard
import com.ralmetia.loans.client.models.LoanCategory
import com.ralmetia.loans.client.models.LoanDisplayMode
import com.ralmetia.loans.client.models.LoanListItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * The user's loans and loan applications, loaded per category. While a category loads, refreshing
 * is true; when it is done, refreshing turns false first, then its cards, loan applications and
 * loans are published, or its error.
 */
class LoansViewModel(app: Application) : SNBaseViewModel(app) {
    private val component = GlobalApplication.appComponent()
    /**
     * Holds the running load of each category so a new load can dispose it.
     */
    private val loading = mutableMapOf<LoanCategory, Disposable>()

    private val mutableLoans = MutableLiveData<List<LoanListItem>>()
    val loans: LiveData<List<LoanListItem>> = mutableLoans

    private val mutableLoanApps = MutableLiveData<List<LoanApp>>()
    val loanApps: LiveData<List<LoanApp>> = mutableLoanApps

    /**
     * Filled lazily by of(); readers and load share each instance.
     */
    private val cardsByCategory = mutableMapOf<LoanCategory, MutableLiveData<List<LoanCard>>>()
    private val errorsByCategory = mutableMapOf<LoanCategory, MutableLiveData<Throwable>>()
    private val refreshingByCategory = mutableMapOf<LoanCategory, MutableLiveData<Boolean>>()

    /**
     * Decided once, at construction, from the user's permissions.
     */
    val displayMode: LoanDisplayMode =
        if (component.permissions.isAppUser()) LoanDisplayMode.BORROWER else LoanDisplayMode.TEAM

    fun loanCards(category: LoanCategory): LiveData<List<LoanCard>> = cardsByCategory.of(category)

    fun errors(category: LoanCategory): LiveData<Throwable> = errorsByCategory.of(category)

    fun refreshing(category: LoanCategory): LiveData<Boolean> = refreshingByCategory.of(category)

    /** Loads every category again, from what is kept when there is something. */
    fun refresh() {
        // With LOANS the only category, this is a single load that does not force a reload.
        LoanCategory.values().forEach { load(it, false) }
    }

    /** Loads the category, replacing a load of it still running. */
    fun load(category: LoanCategory, forceReload: Boolean) {
        // Disposing first keeps an earlier load from publishing after a newer one starts.
        loading.remove(category)?.dispose()
        // setValue is used throughout, so load must run on the main thread.
        refreshingByCategory.of(category).value = true
        // Zip pairs each loans emission with the applications emission of the same position; an
        // error from either fails the whole load.
        val disposable = Observable.zip(
            component.loanApplicationRepository.getLoans(forceReload),
            component.loanAppsRepository.getLoanApps(forceReload),
            BiFunction { loans: List<LoanListItem>, apps: List<LoanApp> -> loans to apps }
        ).subscribe({ (loans, apps) ->
            refreshingByCategory.of(category).value = false
            // Cards are built from the loans only; applications are not turned into cards here.
            cardsByCategory.of(category).value = LoanAppFragments.toCards(getApplication(), loans)
            mutableLoanApps.value = apps
            mutableLoans.value = loans
        }, { error ->
            refreshingByCategory.of(category).value = false
            // The error stays in the LiveData; a later successful load does not clear it.
            errorsByCategory.of(category).value = error
        })
        loading[category] = disposable
        // Also registered with the base class, so it is disposed when the view model is.
        addDisposable(disposable)
    }

    /**
     * getOrPut returns the existing LiveData or stores a new one, so repeated calls never replace
     * an observed instance.
     */
    private fun <T> MutableMap<LoanCategory, MutableLiveData<T>>.of(category: LoanCategory) =
        getOrPut(category) { MutableLiveData() }
}
