/*
 * Extends PricingViewModel with a second pricing flow for one loan. It fetches the loan's pricing
 * form, runs searches that also fetch the ineligible products, and requests, answers compliance
 * for, and reads rate locks. Each suspend action runs through the inherited launchCall, so it
 * first sets status to Loading and progress to 0, and a failure becomes an Error status. Results
 * reach the screens through LiveData: the forms, the inherited result and quote, complianceForm,
 * and statuses mapped from the server's lock status. The loan is the LoanId passed in, or else the
 * one saved under "abstract_loan_id".
 */
package com.ralmetia.pricing.controllers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.pricing.model.PricingSearchResult
import com.ralmetia.pricingdata.models.FeeDetails
import com.ralmetia.pricingdata.models.PricingDetails
import com.ralmetia.pricingdata.models.Quote
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx2.await
import org.json.JSONObject

/**
 * Optimal Blue pricing and rate locking for the loan of the screen's "abstract_loan_id" extra:
 * loads the loan's pricing form, prices it with the ineligible products, and takes a rate lock
 * for the picked scenario through its compliance questions.
 */
class LoanViewModel(app: Application, private val savedState: SavedStateHandle) : PricingViewModel(app) {
    /**
     * The form last fetched for the loan, kept so that loadPricingSearch without forceNew reuses
     * it instead of fetching again.
     */
    private val loanForm = MutableLiveData<PricingForm>()
    /**
     * Set only by submitScenario, when the lock request comes back as compliance_required.
     */
    private val complianceForm = MutableLiveData<PricingForm>()

    /** Without forceNew, a form already loaded is kept. */
    fun loadPricingSearch(forceNew: Boolean, loanId: LoanId?): Job = launchCall {
        // Returning here leaves status at Loading, which launchCall has already set.
        // StatusLiveData hands Loading to no observer, so no new answer arrives.
        if (!forceNew && loanForm.value != null) return@launchCall
        // loanGuid throws when neither the argument nor the saved state names a loan, so the call
        // ends before any form is stored.
        val form = PricingForm.from(api.getNewPricingForm(loanGuid(loanId)).await())
        // Both fields get the same form. loanForm stays the loan's own form, while
        // selectedLoanForm is replaced by later searches.
        loanForm.value = form
        selectedLoanForm.value = form
    }

    /**
     * Runs the search with this flow's API. The form is stored as selected before the request, so
     * it stays selected even if the search fails.
     */
    override fun requestPricing(form: PricingForm): Job = launchCall {
        selectedLoanForm.value = form
        // The form is turned into JSON with generateOutputJSON and then into the request by
        // PricingForm.toForm. This overload sends no loan, update flag or channel.
        search(api.searchPricingProducts(PricingForm.toForm(form.generateOutputJSON().toString())).await())
    }

    /** Prices the form for the loan; updateLoan also keeps the form's values on the loan. */
    fun searchPricing(loanGuid: String, updateLoan: Boolean, formJson: String, businessChannel: Int?): Job = launchCall {
        // Malformed JSON throws here, before any request is made.
        selectedLoanForm.value = PricingForm(JSONObject(formJson))
        // Unlike requestPricing, this sends the loan guid, updateLoan and businessChannel along
        // with the form.
        search(api.searchPricingProducts(PricingForm.toForm(formJson), loanGuid, updateLoan, businessChannel).await())
    }

    /** Asks to lock the picked scenario; the lender may first want compliance answers. */
    fun submitScenario(businessChannel: Int?): Job = launchCall {
        // A scenario must first be picked through selectScenario; if none is picked, the call ends
        // here without a request.
        val quote = quote().value ?: throw IllegalStateException("No scenario picked")
        // Passing null picks the screen's loan from the saved state.
        val guid = loanGuid(null)
        // Example: a quote for scenario 2 of product P1 in search S sends searchId S, product id
        // P1 and scenarioIndex 2.
        val lock = api.requestRateLock(guid, quote.searchId, quote.product.id, quote.scenarioIndex, businessChannel).await()
        // Only compliance_required leads to the compliance form; any other status goes to
        // ShowRequest.
        if (lock.status == PricingDetails.COMPLIANCE_REQUIRED) {
            // The form is stored before the status changes, so an observer that reacts to
            // ShowCompliance can already read it.
            complianceForm.value = PricingForm.from(api.getRateLockComplianceForm(guid).await())
            status.value = PricingStatus.ShowCompliance
        } else {
            status.value = PricingStatus.ShowRequest
        }
    }

    fun submitCustomForm(formJson: String, loanGuid: String, businessChannel: Int?): Job = launchCall {
        // ComplianceRequired is set only after this post succeeds; if it fails, the status becomes
        // Error instead.
        api.submitRateLockCompliance(loanGuid, businessChannel, PricingForm.toForm(formJson)).await()
        status.value = PricingStatus.ComplianceRequired
    }

    /** The loan's rate lock as it stands. */
    fun loadRateLock(loanGuid: String, businessChannel: Int?): Job = launchCall {
        // lockStatus maps the server's lock to a status; for example, locked with lockPeriod 30
        // gives RateLockPeriodStatus(30).
        status.value = lockStatus(api.getRateLock(loanGuid, businessChannel).await())
    }

    /**
     * The same as loadRateLock, with no business channel.
     */
    fun checkRateLockStatus(loanGuid: String): Job = loadRateLock(loanGuid, null)

    /**
     * Not run through launchCall, so status and progress are left alone and errors go to the
     * subscriber. Only the fee list is kept, and it is delivered on the main thread.
     */
    fun feeDetails(quote: Quote, productId: String): Single<FeeDetails> =
        api.getProductFees(quote.searchId, productId).map { FeeDetails(it.fees) }.observeOn(AndroidSchedulers.mainThread())

    /**
     * defer looks the loan up at subscription, so a missing loan reaches the subscriber as an
     * error instead of throwing when this method is called.
     */
    fun pricingDetails(): Single<PricingDetails> =
        Single.defer { api.getRateLock(loanGuid(null), null) }.observeOn(AndroidSchedulers.mainThread())

    /**
     * These getters return read-only views, so only this model writes the values.
     */
    fun progressLiveData(): LiveData<Float> = progress

    fun complianceForm(): LiveData<PricingForm> = complianceForm

    fun loanForm(): LiveData<PricingForm> = loanForm

    /**
     * Runs inside launchCall bodies. Progress goes from 0 (set by launchCall) to 0.5 once the
     * search answers, then to 1 once the ineligible products are in.
     */
    private suspend fun search(result: PricingSearchResult) {
        progress.value = 0.5f
        // The extra request is made only when the search reports ineligible products; with a count
        // of 0 the list stays empty.
        val ineligible = if (result.ineligibleCount > 0) api.getIneligibleSearchResults(result.searchId).await().products else emptyList()
        progress.value = 1f
        // showQuote keeps the full result, applies the current search text and then sets
        // ShowQuote.
        showQuote(result, ineligible)
    }

    /**
     * Maps the server's status string. compliance_required, and any status not listed, fall
     * through to an info dialog that shows the server's message or a fallback text.
     */
    private fun lockStatus(lock: PricingDetails): PricingStatus = when (lock.status) {
        PricingDetails.LOCKED -> PricingStatus.RateLockPeriodStatus(lock.lockPeriod)
        PricingDetails.PENDING -> PricingStatus.RateLockPending
        // Expired and failed both become RateLockError subclasses, carrying the server's message,
        // which may be null.
        PricingDetails.EXPIRED -> PricingStatus.RateLockExpired(lock.message)
        PricingDetails.FAILED -> PricingStatus.RateLockFailure(lock.message)
        PricingDetails.NONE -> PricingStatus.RateLockNone
        else -> PricingStatus.InfoDialog(
            getApplication<Application>().getString(R.string.ob_rate_lock_label),
            lock.message ?: getApplication<Application>().getString(R.string.ob_rate_lock_unfinished)
        )
    }

    /** The given loan, else the screen's. */
    private fun loanGuid(loanId: LoanId?): String =
        (loanId ?: savedState.get<LoanId>("abstract_loan_id"))?.id
            ?: throw IllegalStateException("No loan to price")
}
