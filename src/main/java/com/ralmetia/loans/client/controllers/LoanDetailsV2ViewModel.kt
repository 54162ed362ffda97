/*
 * Loads a loan, its letters and its document counts, and publishes each result on its own
 * LiveData. getLoanDetails runs an Apollo query on the IO dispatcher and, when a loan comes back,
 * starts loadLoanRequests, whose Rx subscription fills the two count fields. getLoanLetters turns
 * each returned letter into a LoanLetter. On failure, loan loads publish null for the loan and its
 * requests, and document loads set both counts to zero.
 */
package com.ralmetia.loans.client.controllers

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.await
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanDetails
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.models.LoanLetter
import com.ralmetia.loans.client.progress.toLoanDetails
import com.ralmetia.loans.client.utils.LoanRequestUtils
import com.ralmetia.util.extensions.launch
import com.ralmetia.util.extensions.safeSetValue

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import timber.log.Timber

class LoanDetailsV2ViewModel(app: Application) : SNBaseViewModel(app) {

    init {
        // Fills the injected loanRequestUtils, which is lateinit and must be set before
        // loadLoanRequests runs.
        GlobalApplication.appComponent().inject(this)
    }

    @Inject lateinit var loanRequestUtils: LoanRequestUtils

    private val mutableLoanDetails = MutableLiveData<Loan?>()
    val loanDetails: LiveData<Loan?> = mutableLoanDetails

    private val mutableLoanRequests = MutableLiveData<LoanDetails?>()
    val loanRequests: LiveData<LoanDetails?> = mutableLoanRequests

    private val mutableLoanLetters = MutableLiveData<List<LoanLetter>>()
    val loanLetters: LiveData<List<LoanLetter>> = mutableLoanLetters

    private val mutableCompletedDocCount = MutableLiveData<Int>()
    val completedDocCount: LiveData<Int> = mutableCompletedDocCount

    private val mutableTotalDocCount = MutableLiveData<Int>()
    val totalDocCount: LiveData<Int> = mutableTotalDocCount

    /**
     * Zeroing both counts means observers see 0 of 0 after a failure instead of counts from an
     * earlier loan.
     */
    private fun handleDocLoadError(e: Throwable) {
        Timber.e(e)
        mutableTotalDocCount.safeSetValue(0)
        mutableCompletedDocCount.safeSetValue(0)
    }

    /**
     * Clears both loan-related LiveData together, so the loan and its requests never disagree
     * after an error.
     */
    private fun handleLoanLoadError(e: Exception) {
        handleError(e)
        mutableLoanDetails.safeSetValue(null)
        mutableLoanRequests.safeSetValue(null)
    }

    fun getLoanDetails(loanID: LoanId, forceReload: Boolean) {
        launch(Dispatchers.IO, {
            val response = snServiceProvider.apolloService.query(
                FullLoanQuery(Input.optional(loanID.guid))
            ).await()
            // Stays null when the response has no loan, and that null is still published below.
            var loan: Loan? = null

            // Document counts are only requested once the loan itself was found
            response.data?.loan?.let { loanResponse ->
                loadLoanRequests(loanID, forceReload)
                loan = Loan.Full.fromFragment(loanResponse.fragments.fullLoanFragment)
            }

            mutableLoanDetails.safeSetValue(loan)
            // Published whether or not a loan was found, because it is derived from the whole
            // response.
            mutableLoanRequests.safeSetValue(response.toLoanDetails())
        }, ::handleLoanLoadError)
    }

    fun getLoanLetters(loanID: LoanId) {
        launch(Dispatchers.IO, {
            val response = snServiceProvider.apolloService.query(DynamicLettersForLoanQuery(loanID.guid)).await()
            // If the response has no letter list, this empty list is still published, which
            // replaces any earlier letters.
            val loanLetters: MutableList<LoanLetter> = mutableListOf()
            response.data?.allLetters?.forEach {
                loanLetters.add(
                    LoanLetter(
                        it.to?.name ?: "",
                        it.letterId,
                        it.dateCreated,
                        it.publicationDate,
                        it.name ?: "",
                        it.toLabel ?: "",
                        it.processingStatus ?: "",
                        it.letterType ?: "",
                        it.artifactId
                    )
                )
            }
            mutableLoanLetters.safeSetValue(loanLetters)
        }, { handleError(it) })
    }

    fun loadLoanRequests(loanID: LoanId, forceReload: Boolean) {
        // Each call adds a new subscription, so repeated calls each publish counts as their
        // results arrive.
        val disposable = loanRequestUtils.getDocumentStats(loanID.guid, forceReload)
            .subscribe({
                mutableTotalDocCount.safeSetValue(it.totalCount(false))
                mutableCompletedDocCount.safeSetValue(it.completedCount(false))
            }, { handleDocLoadError(it) })
        // Registers the subscription through addDisposable.
        addDisposable(disposable)
    }
}
