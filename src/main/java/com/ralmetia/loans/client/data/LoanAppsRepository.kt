package com.ralmetia.loans.client.data

import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loans.client.models.LoanApp
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** The borrower's loan applications from the server, with the last list kept for reuse. */
class LoanAppsRepository(private val coreComponent: CoreComponent) {
    @Volatile
    private var loanApps: List<LoanApp>? = null

    /** The kept list, or the server's when there is none yet or forceReload; on the main thread. */
    fun getLoanApps(forceReload: Boolean): Observable<List<LoanApp>> {
        val cached = loanApps
        val apps = if (cached != null && !forceReload) {
            Observable.just(cached)
        } else {
            coreComponent.getLoanApi().requestLoanApps().toObservable()
                .map { it.loanApps }
                .doOnNext { loanApps = it }
        }
        return apps.observeOn(AndroidSchedulers.mainThread())
    }

    fun refreshLoanApps(): Completable = getLoanApps(true).ignoreElements()

    /** The loan application of this id in the kept list. */
    fun getLoanApp(loanAppId: String): LoanApp? = loanApps?.firstOrNull { it.loanAppId == loanAppId }
}
