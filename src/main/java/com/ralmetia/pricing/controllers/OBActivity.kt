/*
 * Hosts a pricing flow for a loan on a navigation graph, picking at creation which view model
 * backs it from the PRICING_VENDOR preference: OPTIMAL_BLUE uses loanViewModel and MORTECH uses
 * pricingViewModel. onCreate reads the loan id, borrower name and business channel from the intent
 * and sets up the toolbar and nav controller. It then shows lock details, resumes a rate lock or
 * starts pricing. Fragments drive the flow through the public methods, which start view-model
 * jobs, show one shared progress dialog and observe statusLiveData until that dialog closes. A
 * second observer on the same stream lasts for the activity's lifetime and turns error and info
 * statuses into alert dialogs. Back and Up presses both pass through backPressAllowed, which each
 * destination change resets.
 */
package com.ralmetia.pricing.controllers

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.get
import androidx.navigation.ui.setupActionBarWithNavController
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.common.json.JsonUtils
import com.ralmetia.common.utils.ActivityUtils
import com.ralmetia.common.utils.isTrue
import com.ralmetia.common.utils.visibleFragment
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.forms.controllers.FormFragment
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.data.LoanApplicationRepository
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.pricingdata.models.FeeDetails
import com.ralmetia.pricingdata.models.PricingDetails
import com.ralmetia.pricingdata.models.PricingOptions
import com.ralmetia.pricingdata.models.PricingResult
import com.ralmetia.pricingdata.models.PricingVendor
import com.ralmetia.pricingdata.models.Quote
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.json.JSONArray

class OBActivity : BaseActivity() {

    private val loanViewModel: LoanViewModel by viewModels()
    private val pricingViewModel: PricingViewModel by viewModels()

    @Inject lateinit var prefs: Prefs
    @Inject lateinit var loanApplicationRepository: LoanApplicationRepository

    private lateinit var navController: NavController
    private var progressDialog: ProgressDialog? = null
    private var infoDialog: Dialog? = null

    /**
     * Set once in onCreate before anything reads it; as with any unset lateinit, isOptimalBlue and
     * every getter that switches on the vendor throw if called earlier.
     */
    private lateinit var pricingVendor: PricingVendor
    /**
     * Null means there is no loan context: rate locking is reported unavailable, fetchLoan errors,
     * and submitForm restarts pricing instead of searching. The start flows may clear it after
     * launching the search.
     */
    private var loanId: LoanId? = null
    private var borrowerName: String? = null
    /**
     * Null stands for the intent's -1 sentinel, meaning no channel was supplied.
     */
    private var businessChannel: Int? = null
    private var backPressAllowed: Boolean = true
    /**
     * Starts as a fresh Job so startPricingRequest can cancel it unconditionally; resumeRateLock
     * replaces it with the real rate-lock load.
     */
    private var rateLockJob: Job = Job()

    private val currentFragment: Fragment?
        get() = supportFragmentManager.visibleFragment()

    private fun onNavigationDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        invalidateOptionsMenu()
        supportActionBar?.setDisplayHomeAsUpEnabled(upNavigationDestinations.contains(destination.id))
        // Back press is allowed exactly when the destination is in backPressDestinations; on any
        // other destination onBackPressed does nothing until the destination changes or
        // setBackNavigationEnabled is called.
        setBackNavigationEnabled(backPressDestinations.contains(destination.id))
    }

    fun isOptimalBlue() = pricingVendor == PricingVendor.OPTIMAL_BLUE

    /**
     * Dismisses progress for every status, not only ComplianceRequired, so the first status
     * received ends this observation through the dismiss listener.
     */
    private fun onComplianceStatus(status: PricingStatus) {
        if (status is PricingStatus.ComplianceRequired) {
            navigateToComplianceRequest()
        }
        progressDialog?.dismiss()
    }

    /**
     * The observer's lifetime is tied to the progress dialog: dismissing the dialog removes the
     * observer, and cancelling it also cancels the job. Handlers that dismiss the dialog therefore
     * stop listening after the status they act on.
     */
    private fun observeSearchResults(observer: Observer<PricingStatus>, job: Job, searchText: String = getString(R.string.progress_pricing, pricingVendor.prettyPrint)) {
        showProgress(searchText)
        onRequestStarted()
        statusLiveData.observe(this, observer)
        progressDialog?.apply {
            setOnDismissListener { _ ->
                statusLiveData.removeObserver(observer)
            }
            setOnCancelListener { _ ->
                statusLiveData.removeObserver(observer)
                job.cancel()
            }
        }
    }

    /**
     * Any other status leaves the dialog and this observer in place; only navigateToQuote's
     * dismissal ends the observation.
     */
    private fun onOptimalBluePricingStatus(status: PricingStatus) {
        if (status is PricingStatus.ShowQuote) {
            navigateToQuote()
        }
    }

    private fun onMortechPricingStatus(status: PricingStatus) {
        if (status is PricingStatus.ShowQuote) {
            navigateToQuote()
        }
    }

    /**
     * Any status other than ShowCompliance or ShowRequest still dismisses the dialog, ending
     * observation without navigating; error statuses are shown by handleLoanStatus instead.
     */
    private fun onSubmitStatus(status: PricingStatus) {
        if (status is PricingStatus.ShowCompliance) {
            navigateToCompliance()
        } else if (status is PricingStatus.ShowRequest) {
            navigateToRequest()
        }
        progressDialog?.dismiss()
    }

    private fun onQuoteStatus(status: PricingStatus) {
        if (status is PricingStatus.ShowQuote) {
            navigateToQuote()
        }
    }

    /**
     * Dismisses the previous dialog first so only one progress dialog is tracked. A null or empty
     * message gives the default dialog; any other text gives the message variant.
     */
    private fun showProgress(message: String? = null) {
        ProgressDialog.dismissDialog(progressDialog)
        progressDialog = if (message.isNullOrEmpty()) ProgressDialog.showDefault(this) else ProgressDialog.showWithMessage(this, message)
    }

    /**
     * dismissAllDialogs also closes the progress dialog, which detaches any search observer. The
     * positive button restarts pricing through the vendor flow, and the negative button only
     * closes the alert.
     */
    private fun showErrorDialog(error: PricingStatus.Error) {
        dismissAllDialogs()
        AlertDialog.Builder(this)
                .setTitle(error.title ?: getString(R.string.err))
                .setMessage(error.message ?: getString(R.string.error_completing_request))
                .setPositiveButton(getString(R.string.ob_view_scenarios_only)) { _, _ -> startPricing() }
                .setNegativeButton(R.string.retry) { dialog, _ -> dialog.dismiss() }
                .create().show()
    }

    /**
     * Cancelling the dialog or pressing the negative button finishes the whole activity, not just
     * the dialog.
     */
    private fun showInfoDialog(label: String, message: String) {
        dismissAllDialogs()
        AlertDialog.Builder(this)
                .setTitle(label)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ob_view_scenarios_only)) { _, _ -> startPricing() }
                .setNegativeButton(R.string.basic_cancel) { _, _ -> finish() }
                .setOnCancelListener { finish() }
                .create().show()
    }

    /**
     * OK only closes the alert, while the negative button finishes the activity.
     */
    private fun showErrorMessage(error: String) {
        dismissAllDialogs()
        AlertDialog.Builder(this)
                .setTitle(R.string.err)
                .setMessage(error)
                .setPositiveButton(getString(R.string.basic_ok)) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(R.string.basic_cancel) { _, _ -> finish() }
                .create().show()
    }

    private fun navigateToCompliance() {
        navController.navigate(R.id.ob_scenario_to_compliance)
    }

    /**
     * Dismissing progress before navigating also removes the observer attached in
     * observeSearchResults.
     */
    private fun navigateToQuote() {
        dismissProgress()
        navController.navigate(R.id.OBQuoteFragment)
    }

    private fun navigateToRequest() {
        // borrowerName is passed as is, so it is null when the intent carried no name.
        navController.navigate(R.id.ob_scenario_to_request, bundleOf("RATE_LOCK_BORROWER_NAME" to borrowerName))
    }

    private fun navigateToComplianceRequest() {
        navController.navigate(R.id.ob_compliance_to_request, bundleOf("RATE_LOCK_BORROWER_NAME" to borrowerName))
    }

    /**
     * Pops the current entry before navigating, so going back from the details screen does not
     * return to the destination that was showing at start.
     */
    private fun navigateToRateDetails() {
        navController.popBackStack()
        navController.navigate(R.id.OBRateDetailsFragment)
    }

    /**
     * Editing is allowed only when it is requested and the push_updates_to_los_enabled feature is
     * on. The search is loaded with the loan id before the id may be cleared. For example,
     * requestEdit false makes canEditLoan false, so loanId becomes null, and rate locking, the
     * pending lock and submitForm then treat the session as having no loan.
     */
    private fun startOptimalBlueFlow(requestEdit: Boolean) {
        val canEditLoan = requestEdit && userPermissions.hasFeature("push_updates_to_los_enabled")
        showProgress()
        val job = loanViewModel.loadPricingSearch(true, loanId)
        progressDialog?.setOnCancelListener { _ -> job.cancel() }
        navController.navigate(R.id.OBSearchFragment, bundleOf("CAN_EDIT_FROM_SEARCH" to canEditLoan))
        if (!canEditLoan) loanId = null
    }

    /**
     * Whatever requestEdit is, this always passes false for CAN_EDIT_FROM_SEARCH and always clears
     * loanId after starting the search.
     */
    private fun startMortechFlow(requestEdit: Boolean) {
        showProgress()
        val job = pricingViewModel.loadPricingSearch(loanId = loanId?.id)
        progressDialog?.setOnCancelListener { _ -> job.cancel() }
        navController.navigate(R.id.OBSearchFragment, bundleOf("CAN_EDIT_FROM_SEARCH" to false))
        loanId = null
    }

    /**
     * Registered for the activity's lifetime alongside any search observer, so error, info and
     * error-message statuses reach a dialog whichever flow emitted them.
     */
    private fun observeRateLockStatus() {
        statusLiveData.observe(this, Observer { handleLoanStatus(it) })
    }

    private fun handleLoanStatus(status: PricingStatus) = when (status) {
        is PricingStatus.Error -> showErrorDialog(status)
        is PricingStatus.InfoDialog -> showInfoDialog(status.label, status.message)
        is PricingStatus.ErrorMessage -> showErrorMessage(status.message)
        else -> {}
    }

    /**
     * Does nothing without a loan id. Otherwise it keeps the job so startPricingRequest can cancel
     * the lock load before a new search.
     */
    private fun resumeRateLock() {
        loanId?.let {
            rateLockJob = loanViewModel.loadRateLock(it.id, businessChannel = businessChannel)
        }
    }

    /** Public Methods */

    fun handleBackPress() {
        onBackPressed()
    }

    /**
     * Does nothing without a loan id; the pending screen is shown before the status check is
     * requested.
     */
    fun showPendingRateLock() {
        loanId?.let {
            navController.navigate(R.id.OBPendingFragment, bundleOf("IS_RATE_LOCK" to true))
            loanViewModel.checkRateLockStatus(it.id)
        }
    }

    fun closeActivity() {
        finish()
    }

    fun finishActivity() {
        finish()
    }

    /**
     * Replaces any earlier info dialog with the offline dialog and returns false so callers can
     * stop; returns true when online.
     */
    fun ensureNetworkAvailable(): Boolean {
        if (!ActivityUtils.isOnline(this)) {
            ProgressDialog.dismissDialog(infoDialog)
            infoDialog = ActivityUtils.showOfflineDialog(this)
            return false
        }

        return true
    }

    fun updateSearchText(query: CharSequence) {
        loanViewModel.updateSearchText(query.toString())
    }

    /**
     * Shows default progress before navigating and leaves it open for the extra-info destination
     * or a later status to close.
     */
    fun navigateToExtraInfo(missingLOSFields: Boolean) {
        showProgress()
        navController.navigate(
                R.id.ob_initial_search_to_extra_info,
                bundleOf(
                        "MISSING_LOS_FIELDS" to missingLOSFields,
                        "UPDATE_LOS_FIELDS_ENABLED" to userPermissions.hasFeature("push_updates_to_los_enabled")
                )
        )
    }

    fun navigateToPendingSuccess() {
        navController.navigate(R.id.ob_pending_to_success, bundleOf("RATE_LOCK_SUCCESS" to true, "RATE_LOCK_PENDING" to true))
    }

    fun navigateToRateLockError(error: PricingStatus.RateLockError) {
        navController.navigate(R.id.OBRateLockResultFragment, bundleOf("RATE_LOCK_SUCCESS" to false, "RATE_LOCK_ERROR" to error))
    }

    fun navigateToRateLockPeriod(status: PricingStatus.RateLockPeriodStatus) {
        navController.navigate(R.id.ob_pending_to_success, bundleOf("RATE_LOCK_SUCCESS" to true, "RATE_LOCK_PERIOD" to status.lockPeriod))
    }

    fun navigateToIneligible() {
        navController.navigate(R.id.ob_quote_to_ineligible)
    }

    fun navigateToInitialQuote() {
        navController.navigate(R.id.ob_initial_search_to_quote)
    }

    /**
     * Only RateLockFailure and RateLockExpired resubmit, using the loan form selected in
     * loanViewModel and showing progress named for the vendor. If no form is selected, or for any
     * other error including null, the activity finishes.
     */
    fun onRateLockFailure(error: PricingStatus.RateLockError?) {
        if (error is PricingStatus.RateLockFailure || error is PricingStatus.RateLockExpired) {
            val form = loanViewModel.selectedLoanForm().value?.also {
                showProgress(getString(R.string.progress_pricing, pricingVendor.prettyPrint))
                submitPricingForm(it)
            }

            if (form == null) finish()
        } else finish()
    }

    /**
     * The indexes go to the current vendor's view model before the scenario screen opens.
     */
    fun selectScenario(productIndex: Int, scenarioIndex: Int) {
        if (isOptimalBlue()) {
            loanViewModel.selectScenario(productIndex, scenarioIndex)
        } else {
            pricingViewModel.selectScenario(productIndex, scenarioIndex)
        }
        navController.navigate(R.id.ob_quote_to_scenario)
    }

    fun submitScenario() {
        val job = loanViewModel.submitScenario(businessChannel)
        observeSearchResults(Observer { onSubmitStatus(it) }, job)
    }

    /**
     * With a loan id, the form's output JSON is searched and quote statuses are observed; without
     * one, pricing restarts from the vendor flow.
     */
    fun submitForm(form: PricingForm) {
        loanId?.let {
            observeSearchResults(Observer { onQuoteStatus(it) },
                    loanViewModel.searchPricing(it.id, false, form.generateOutputJSON().toString(), businessChannel))
        } ?: startPricing()
    }

    /**
     * Without a loan id nothing is submitted and no progress is shown.
     */
    fun submitCustomForm(customForm: PricingForm) {
        loanId?.id?.let { id ->
            observeSearchResults(Observer { onComplianceStatus(it) },
                    loanViewModel.submitCustomForm(customForm.generateOutputJSON().toString(), id, businessChannel))
        }
    }

    /**
     * Cancels any rate-lock load first so the two loads do not run together. forceNew defaults to
     * the intent's force_new extra, which is false when absent.
     */
    fun startPricingRequest(forceNew: Boolean = intent.getBooleanExtra("force_new", false)) {
        rateLockJob.cancel()
        showProgress()
        onRequestStarted()
        val job = loanViewModel.loadPricingSearch(forceNew, loanId)
        progressDialog?.setOnCancelListener { _ -> job.cancel() }
    }

    fun isPushUpdatesEnabled() = userPermissions.hasFeature("push_updates_to_los_enabled")

    override fun injectComponent(appComponent: ActivityInjector) = appComponent.inject(this)

    /**
     * Dispatches on the vendor read in onCreate; it is reached from onCreate, the error and info
     * dialogs, and submitForm.
     */
    fun startPricing(requestEdit: Boolean = false) {
        when (pricingVendor) {
            PricingVendor.OPTIMAL_BLUE -> startOptimalBlueFlow(requestEdit)
            PricingVendor.MORTECH -> startMortechFlow(requestEdit)
        }
    }

    fun dismissProgress() {
        ProgressDialog.dismissDialog(progressDialog)
    }

    fun dismissAllDialogs() {
        ProgressDialog.dismissDialog(progressDialog)
        ProgressDialog.dismissDialog(infoDialog)
    }

    /**
     * Overwritten on every destination change, so a value set here holds only until the next
     * navigation.
     */
    fun setBackNavigationEnabled(enabled: Boolean) {
        backPressAllowed = enabled
    }

    /**
     * For MORTECH, the form's products field must hold 1 to 10 entries, and a missing or non-array
     * field counts as empty. With 0 or 11 products the error dialog shows and no request is sent;
     * with 10 the request proceeds.
     */
    fun submitPricingForm(form: PricingForm) {
        if (isOptimalBlue()) {
            val job = loanViewModel.requestPricing(form)
            observeSearchResults(Observer { onOptimalBluePricingStatus(it) }, job)
        } else {
            val products = (form.fieldValues().opt("products") as? JSONArray)?.let { JsonUtils.toList(it) } ?: listOf()
            if (products.isEmpty() || products.size > 10) {
                showErrorMessage("Select 10 or less products only")
                return
            }
            val job = pricingViewModel.requestPricing(form)
            observeSearchResults(Observer { onMortechPricingStatus(it) }, job)
        }
    }

    /**
     * All three conditions must hold. A null rateLockSummary counts as allowing, so with a loan id
     * and the feature on, only a present summary can refuse.
     */
    fun isRateLockingAvailable(): Boolean {
        return loanId != null
                && userPermissions.hasFeature("rate_locking_enabled")
                && (rateLockSummary?.allowsRateLock() ?: true)
    }

    /**
     * MORTECH gets an already-completed Single with an empty fee list, and no request is made.
     */
    fun getFeeDetails(quote: Quote, productId: String): Single<FeeDetails> {
        return if (isOptimalBlue()) loanViewModel.feeDetails(quote, productId) else Single.just(FeeDetails(listOf()))
    }

    /**
     * Without a loan id the Observable fails at once with IllegalStateException instead of
     * querying the repository.
     */
    fun fetchLoan(): Observable<Loan> = loanId?.let { loanApplicationRepository.getLoan(it, true) } ?: Observable.error(IllegalStateException("No loan"))

    /**
     * Always read from loanViewModel, whichever vendor is active.
     */
    val progressFloat: LiveData<Float>
        get() = loanViewModel.progressLiveData()

    val selectedLoanLiveData: LiveData<PricingForm>
        get() = if (isOptimalBlue()) loanViewModel.selectedLoanForm() else pricingViewModel.selectedLoanForm()

    val complianceFormLiveData: LiveData<PricingForm>
        get() = loanViewModel.complianceForm()

    val loanFormLiveData: LiveData<PricingForm>
        get() = loanViewModel.loanForm()

    val currentFormFragment: FormFragment?
        get() = currentFragment as? FormFragment

    val pricingDetails: Single<PricingDetails>
        get() = loanViewModel.pricingDetails()

    val rateLockSummary: PricingOptions?
        get() = if (isOptimalBlue()) loanViewModel.rateLockSummary() else pricingViewModel.rateLockSummary()

    val pricingLiveData: LiveData<PricingResult>
        get() = if (isOptimalBlue()) loanViewModel.pricingResult() else pricingViewModel.pricingResult()

    val quoteLiveData: LiveData<Quote>
        get() = if (isOptimalBlue()) loanViewModel.quote() else pricingViewModel.quote()

    /**
     * Every observer in this class subscribes through here, so all status handling follows the
     * vendor chosen in onCreate.
     */
    val statusLiveData: LiveData<PricingStatus>
        get() = if (isOptimalBlue()) loanViewModel.status() else pricingViewModel.status()

    /**
     * On OBExtraFieldsFragment every item, Up included, is reported as unhandled here. Elsewhere
     * Up goes through onBackPressed, so backPressAllowed gates it too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (currentFragment is OBExtraFieldsFragment) return false
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When back navigation is disabled the press is dropped with no feedback.
     */
    override fun onBackPressed() {
        if (backPressAllowed)
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing preference throws here. A value that names no PricingVendor constant makes
        // valueOf throw IllegalArgumentException, so the activity cannot start without a valid
        // vendor.
        pricingVendor = PricingVendor.valueOf(prefs.getString(PrefKey.PRICING_VENDOR) ?: throw Exception("Error parsing pricing vendor"))
        // Gives progress from the start; the start flows replace it through showProgress, but the
        // lock-details and rate-lock paths do not replace it here.
        progressDialog = ProgressDialog.showDefault(this)
        loanId = intent.extras?.get("abstract_loan_id") as? LoanId
        borrowerName = intent.extras?.getString("RATE_LOCK_BORROWER_NAME")
        // For example, a missing extra gives the default -1 and so null, while a channel of 2
        // stays 2.
        businessChannel = intent.getIntExtra("BUSINESS_CHANNEL", -1).let {
            if (it == -1) null else it
        }

        setContentView(R.layout.ob_activity)
        navController = findNavController(R.id.ob_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setupActionBarWithNavController(navController)

        // Labels the quote destination for the vendor before any navigation reaches it.
        navController.graph[R.id.OBQuoteFragment].label = if (isOptimalBlue()) getString(R.string.ob_pricing_label) else getString(R.string.pricing_mortech_label)
        navController.addOnDestinationChangedListener { controller, destination, arguments -> onNavigationDestinationChanged(controller, destination, arguments) }

        when {
            // The order decides the outcome: the lock-details flag wins; otherwise a rate lock
            // resumes only for OPTIMAL_BLUE with a loan and rate_locking_enabled; every other case
            // starts pricing.
            intent.extras?.getBoolean("already locked, show lock details").isTrue() -> navigateToRateDetails()
            isOptimalBlue() && loanId != null && userPermissions.hasFeature("rate_locking_enabled") -> resumeRateLock()
            else -> startPricing()
        }

        // Registered after the start flow is launched; LiveData delivers its latest value to a
        // newly active observer, so a status already set still reaches it.
        observeRateLockStatus()
    }

    companion object {
        /**
         * Destinations that show the Up arrow; each one also allows back presses.
         */
        private val upNavigationDestinations = listOf(R.id.OBExtraFieldsFragment, R.id.OBQuoteFragment,
                R.id.OBIneligibleProductsFragment, R.id.OBScenarioFragment, R.id.OBRateLockRequestFragment,
                R.id.OBRateDetailsFragment)
        /**
         * Nine destinations in all, the three listed plus the six Up destinations; back is blocked
         * on every other destination.
         */
        private val backPressDestinations = listOf(R.id.OBPendingFragment, R.id.OBSearchFragment, R.id.OBComplianceQuestionsFragment) + upNavigationDestinations
    }
}
