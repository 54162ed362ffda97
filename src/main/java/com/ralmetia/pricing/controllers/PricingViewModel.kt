package com.ralmetia.pricing.controllers

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.pricing.model.IneligibleSearchResults
import com.ralmetia.pricing.model.PricingSearchResult
import com.ralmetia.pricingdata.models.PricingOptions
import com.ralmetia.pricingdata.models.PricingResult
import com.ralmetia.pricingdata.models.Quote
import com.ralmetia.util.extensions.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import retrofit2.HttpException
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Mortech pricing: loads the pricing form, prices the products chosen on it and keeps the
 * scenario the user picks. Each call reports through status(). LoanViewModel prices with
 * Optimal Blue on the same state.
 */
open class PricingViewModel(app: Application) : SNBaseViewModel(app) {
    protected val api get() = snServiceProvider.getLoanApi()
    protected val selectedLoanForm = MutableLiveData<PricingForm>()
    protected val status = StatusLiveData()
    protected val progress = MutableLiveData<Float>()
    private val pricingResult = MutableLiveData<PricingResult>()
    private val quote = MutableLiveData<Quote>()
    private var fullResult: PricingResult? = null
    private var searchText = ""
    private var rateLockSummary: PricingOptions? = null

    fun loadPricingSearch(loanId: String?): Job = launchCall {
        selectedLoanForm.value = PricingForm.from(api.getMortechPricingForm(loanId).await())
    }

    open fun requestPricing(form: PricingForm): Job = launchCall {
        selectedLoanForm.value = form
        showQuote(api.searchMortechPricing(PricingForm.toForm(form.generateOutputJSON().toString())).await(), emptyList())
    }

    fun selectScenario(productIndex: Int, scenarioIndex: Int) {
        val result = pricingResult.value ?: return
        quote.value = Quote(result.searchId, result.products[productIndex], scenarioIndex)
    }

    fun updateSearchText(text: String) {
        searchText = text
        fullResult?.let { pricingResult.value = it.matching(searchText) }
    }

    fun selectedLoanForm(): LiveData<PricingForm> = selectedLoanForm

    fun rateLockSummary(): PricingOptions? = rateLockSummary

    fun pricingResult(): LiveData<PricingResult> = pricingResult

    fun quote(): LiveData<Quote> = quote

    fun status(): LiveData<PricingStatus> = status

    protected fun showQuote(result: PricingSearchResult, ineligible: List<IneligibleSearchResults.Product>) {
        rateLockSummary = result.rateLock
        fullResult = PricingResult(result.searchId, result.products, ineligible)
        updateSearchText(searchText)
        status.value = PricingStatus.ShowQuote
    }

    /**
     * Runs a call on the main thread. The status is Loading first, so that an observer added for
     * this call gets neither the last call's answer nor Loading, only this call's; a failure
     * becomes an Error status with the server's message when it gave one.
     */
    protected fun launchCall(work: suspend () -> Unit): Job = launch(EmptyCoroutineContext, {
        status.value = PricingStatus.Loading
        progress.value = 0f
        work()
    }) { e ->
        handleError(e)
        status.value = PricingStatus.Error(null, serverMessage(e))
    }

    private fun serverMessage(e: Exception): String? {
        val body = (e as? HttpException)?.response()?.errorBody()?.string() ?: return null
        return runCatching { JSONObject(body).getString("error") }.getOrNull()
    }

    /** The calls' status. Loading only clears the last answer: no observer is handed it. */
    protected class StatusLiveData : MutableLiveData<PricingStatus>() {
        private val answersOnly = HashMap<Observer<in PricingStatus>, Observer<PricingStatus>>()

        override fun observe(owner: LifecycleOwner, observer: Observer<in PricingStatus>) = super.observe(
            owner, answersOnly.getOrPut(observer) { Observer<PricingStatus> { if (it !== PricingStatus.Loading) observer.onChanged(it) } }
        )

        override fun removeObserver(observer: Observer<in PricingStatus>) {
            super.removeObserver(answersOnly.remove(observer) ?: observer as Observer<PricingStatus>)
            answersOnly.values.removeAll { it === observer }
        }
    }
}
