package com.ralmetia.loans.client.data

import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanId
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's loans from the server. The last copy of each loan is kept, so a screen can show it
 * again without a request unless it forces a reload. Results arrive on the main thread.
 */
class LoanApplicationRepository(private val coreComponent: CoreComponent) {
    private val loans = ConcurrentHashMap<String, Loan>()

    @Volatile
    private var loanList: List<Loan>? = null

    fun getLoan(loanId: LoanId, forceReload: Boolean): Observable<Loan> {
        val cached = loans[loanId.guid]
        val loan = if (cached != null && !forceReload) {
            Observable.just(cached)
        } else {
            val api = coreComponent.getLoanApi()
            val request = if (loanId.type == LoanAppType.REMOTE_LOAN) {
                api.getRemoteLoan(loanId.guid).map<Loan> { it }
            } else {
                api.getLoan(loanId.guid).map<Loan> { it }
            }
            request.toObservable().doOnNext { loans[loanId.guid] = it }
        }
        return loan.observeOn(AndroidSchedulers.mainThread())
    }

    /** The user's loans, open ones as Loan.Active and the others as Loan.Closed. */
    fun getLoans(forceReload: Boolean): Observable<List<Loan>> {
        val cached = loanList
        val list = if (cached != null && !forceReload) {
            Observable.just(cached)
        } else {
            coreComponent.getLoanApi().getLoans().toObservable()
                .map { response -> response.loans.map { if (it.active) Loan.Active(it) else Loan.Closed(it) } }
                .doOnNext { list ->
                    loanList = list
                    list.forEach { loans[it.loanId] = it }
                }
        }
        return list.observeOn(AndroidSchedulers.mainThread())
    }
}
