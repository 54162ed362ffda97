/*
 * Drives the pricing activity under Robolectric against a stub server, covering which screen it
 * starts on, a search and its quote, a rate lock through compliance questions to its status, and
 * the status dialogs and back key. Each test opens the activity through open, which writes the
 * feature flags and the vendor into the app's preferences before building it, so those values are
 * in place for the whole lifecycle. The checks read the navigation destination and the texts of
 * the shown fragment's view tree, and most wait for both to match. Some tests edit the stub
 * server's pricing state mid-test to steer the requests that follow.
 */
package com.ralmetia.pricing

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.pricing.controllers.OBActivity
import com.ralmetia.pricing.controllers.PricingStatus
import com.ralmetia.pricingdata.models.PricingVendor
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OBActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // The server is started before signIn, since signIn is given this server to sign in
        // against.
        server = startServer()
        signIn(server, "token-officer")
    }

    @After
    fun tearDown() = server.shutdown()

    /** Opens pricing for the loan as the app does, with the vendor and the user's flags set. */
    private fun open(vendor: PricingVendor, loan: String, vararg features: String, extras: Intent.() -> Unit = {}): OBActivity {
        // Both preferences are written before buildActivity, so they are already set when setup()
        // drives the activity through its first lifecycle calls.
        val component = GlobalApplication.appComponent()
        // toSet() drops duplicate flag names, and calling open with no flags stores an empty set.
        component.prefs.putStringSet(PrefKey.FEATURES, features.toSet())
        // The vendor is stored by its enum name, not its ordinal.
        component.prefs.putString(PrefKey.PRICING_VENDOR, vendor.name)
        // The loan is always passed as a LOAN-type LoanId under abstract_loan_id; extras is
        // applied last, so a caller can add keys or replace that one.
        val intent = Intent(RuntimeEnvironment.getApplication(), OBActivity::class.java)
            .putExtra("abstract_loan_id", LoanId(LoanAppType.LOAN, loan)).apply(extras)
        // setup() takes the activity through create, start and resume and makes it visible before
        // get() returns it.
        return Robolectric.buildActivity(OBActivity::class.java, intent).setup().get()
    }

    /**
     * Null when the controller has no current destination, which never equals the destination ids
     * the tests compare against.
     */
    private fun destination(activity: OBActivity) = activity.findNavController(R.id.ob_fragment_container).currentDestination?.id

    /**
     * The primary navigation fragment of the NavHostFragment is the screen on top; its view is
     * null until that fragment has made one, and the cast throws if the container holds another
     * fragment type.
     */
    private fun shown(activity: OBActivity): View? = (activity.supportFragmentManager.findFragmentById(R.id.ob_fragment_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment?.view

    /**
     * Walks the tree depth first and keeps each TextView's text; EditText and buttons extend
     * TextView, so field values and button labels are included, while a ViewGroup adds only its
     * children's texts.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Needs both the destination and the text, so neither the right screen before its data arrives
     * nor an old screen with the text ends the wait; the text matches as a substring.
     */
    private fun waitFor(activity: OBActivity, destination: Int, text: String) =
        waitUntil { destination(activity) == destination && texts(shown(activity)).any { it.contains(text) } }

    /**
     * Form fields are found by their view tag, so key is the field's tag; the result is null while
     * the screen or the field is missing.
     */
    private fun input(activity: OBActivity, key: String): EditText? = shown(activity)?.findViewWithTag(key)

    /**
     * Throws if no screen view is shown or the id is not in it.
     */
    private fun click(activity: OBActivity, id: Int) = shown(activity)!!.findViewById<View>(id).performClick()

    /**
     * Looks through every dialog shown so far and is true only if some ProgressDialog among them
     * is still showing.
     */
    private fun progressShowing() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }

    private fun alert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun waitForAlert(text: String): AlertDialog {
        // The safe cast keeps the wait going while the latest dialog is of another type; the text
        // must equal one of the dialog's texts exactly, unlike the substring match in waitFor.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && texts(it.window!!.decorView).contains(text) } == true }
        return alert()
    }

    /**
     * Tests edit this object in place and then expect the next pricing requests to see the change.
     */
    private fun pricing(): JsonObject = server.state.getAsJsonObject("pricing")

    @Test
    fun startLoadsTheLoansSearchFormOrItsRateLock() {
        // Without the rate locking flag, the first vendor lands on the search form filled from the
        // loan.
        val search = open(PricingVendor.OPTIMAL_BLUE, "loan-1001")
        waitUntil { destination(search) == R.id.OBSearchFragment && input(search, "loan_amount")?.text.toString() == "350000" }
        assertEquals("740", input(search, "credit_score")!!.text.toString())
        assertFalse(progressShowing())

        // With rate locking on and this extra set, the locked loan opens on its lock details
        // rather than on the lock result that the next open, without the extra, reaches.
        val details = open(PricingVendor.OPTIMAL_BLUE, "loan-2002", "rate_locking_enabled") { putExtra("already locked, show lock details", true) }
        waitFor(details, R.id.OBRateDetailsFragment, "Conventional 30-year fixed at 6.500%, price 100.000, locked for 45 days until 2025-03-01.")
        assertFalse(progressShowing())

        val resumed = open(PricingVendor.OPTIMAL_BLUE, "loan-2002", "rate_locking_enabled")
        waitFor(resumed, R.id.OBRateLockResultFragment, "The rate is locked for 45 days.")
        assertFalse(progressShowing())

        // The other vendor also starts on search, its form listing products to choose from.
        val mortech = open(PricingVendor.MORTECH, "loan-1001")
        waitUntil { destination(mortech) == R.id.OBSearchFragment && texts(shown(mortech)).contains("FHA 30-year fixed") }
        assertEquals("350000", input(mortech, "loan_amount")!!.text.toString())
    }

    @Test
    fun aSearchPricesTheSubmittedFormAndTheQuoteShowsItsProducts() {
        val activity = open(PricingVendor.OPTIMAL_BLUE, "loan-1001")
        // The edit waits for the filled-in score, so it lands after the form has been populated.
        waitUntil { input(activity, "credit_score")?.text.toString() == "740" }
        input(activity, "credit_score")!!.setText("700")
        click(activity, R.id.form_submit)
        waitFor(activity, R.id.OBQuoteFragment, "Conventional 30-year fixed: 7.000% rate")
        // Three eligible products with three rates each; the 15-year and jumbo products are out.
        assertEquals(9, texts(shown(activity)).count { it.contains("% rate") })
        assertTrue(texts(shown(activity)).contains("Ineligible products (2)"))
        // The secondary button opens the list of ineligible products with the reason for each.
        click(activity, R.id.ob_secondary_button)
        waitFor(activity, R.id.OBIneligibleProductsFragment, "Conventional 15-year fixed: Not offered for a 30-year term")

        activity.onBackPressed()
        waitUntil { destination(activity) == R.id.OBQuoteFragment }
        // selectScenario is called directly and opens that scenario's screen with its fee lines.
        activity.selectScenario(0, 1)
        waitFor(activity, R.id.OBScenarioFragment, "Origination: $3,500.00")
        assertTrue(texts(shown(activity)).contains("Appraisal: $550.00"))

        // Mortech prices 1 to 10 chosen products, and says so otherwise.
        val mortech = open(PricingVendor.MORTECH, "loan-1001")
        waitUntil { texts(shown(mortech)).contains("FHA 30-year fixed") }
        click(mortech, R.id.form_submit)
        // Submitting with no product checked raises the product-count alert.
        waitForAlert("Select 10 or less products only").dismiss()
        listOf("FHA 30-year fixed", "Jumbo 30-year fixed").forEach { name ->
            shown(mortech)!!.findViewById<ViewGroup>(R.id.form_fields).let { fields ->
                (0 until fields.childCount).map { fields.getChildAt(it) }.filterIsInstance<CheckBox>().first { it.text == name }.isChecked = true
            }
        }
        click(mortech, R.id.form_submit)
        waitFor(mortech, R.id.OBQuoteFragment, "FHA 30-year fixed: ")
        assertEquals(3, texts(shown(mortech)).count { it.contains("% rate") })
    }

    @Test
    fun aRateLockGoesThroughComplianceAndTheRequestToItsStatus() {
        val activity = open(PricingVendor.OPTIMAL_BLUE, "loan-1001", "rate_locking_enabled", "push_updates_to_los_enabled") {
            putExtra("RATE_LOCK_BORROWER_NAME", "Bea Borrower")
        }
        waitUntil { input(activity, "loan_amount")?.text.toString() == "350000" }
        // navigateToExtraInfo(true) is called directly to reach the form for missing loan details.
        activity.navigateToExtraInfo(true)
        waitFor(activity, R.id.OBExtraFieldsFragment, "Some loan details that pricing needs are missing.")
        assertFalse(progressShowing())
        click(activity, R.id.form_submit)
        waitFor(activity, R.id.OBQuoteFragment, "7/6 ARM: ")
        var loan: Loan? = null
        // The subscription goes through addDisposable, so the activity holds it; the callback sets
        // loan, which the next line waits on.
        activity.addDisposable(activity.fetchLoan().subscribe { loan = it })
        waitUntil { loan != null }
        assertEquals("12 Elm Street", loan!!.title)

        activity.selectScenario(2, 1)
        waitFor(activity, R.id.OBScenarioFragment, "Lock this rate")
        click(activity, R.id.ob_primary_button)
        // Waits for the field as well as the destination, since the clicks and setText calls after
        // it need the form's fields.
        waitUntil { destination(activity) == R.id.OBComplianceQuestionsFragment && input(activity, "intent_to_proceed") != null }
        // An empty answer is refused; back on the scenario, the rate is asked for again
        click(activity, R.id.form_submit)
        // The negative button closes the alert and the form stays on screen.
        waitForAlert("Date the borrower gave intent to proceed is required").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        activity.onBackPressed()
        waitFor(activity, R.id.OBScenarioFragment, "Lock this rate")
        click(activity, R.id.ob_primary_button)
        waitUntil { destination(activity) == R.id.OBComplianceQuestionsFragment && input(activity, "intent_to_proceed") != null }
        click(activity, R.id.form_submit)
        waitForAlert("Date the borrower gave intent to proceed is required").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        input(activity, "intent_to_proceed")!!.setText("2024-05-01")
        input(activity, "loan_estimate_sent")!!.setText("2024-05-02")
        // With both dates entered, submitting moves on to the lock request screen.
        click(activity, R.id.form_submit)
        waitFor(activity, R.id.OBRateLockRequestFragment, "Rate lock requested for Bea Borrower on 7/6 ARM")
        click(activity, R.id.ob_primary_button)
        waitFor(activity, R.id.OBRateLockResultFragment, "The rate lock was requested and waits for the lender.")
        // The stub server has recorded the request for this loan with status pending.
        assertEquals("pending", pricing().getAsJsonObject("rate_locks").getAsJsonObject("loan-1001").get("status").asString)

        // A failed lock prices the selected form again; an expired one with no form closes pricing.
        activity.onRateLockFailure(PricingStatus.RateLockFailure("The price changed"))
        waitFor(activity, R.id.OBQuoteFragment, "7/6 ARM: ")
        // This loan's stored lock has expired, so the activity opens on the lock result; pressing
        // its primary button finishes the activity.
        val expired = open(PricingVendor.OPTIMAL_BLUE, "loan-3003", "rate_locking_enabled")
        waitFor(expired, R.id.OBRateLockResultFragment, "The rate lock expired on 2024-12-01.")
        click(expired, R.id.ob_primary_button)
        assertTrue(expired.isFinishing)
    }

    @Test
    fun statusDialogsOfferScenariosAndBackWorksOnlyWhereAllowed() {
        // The unknown loan makes loading fail with an alert whose negative button reads Retry.
        val activity = open(PricingVendor.OPTIMAL_BLUE, "loan-new")
        val error = waitForAlert("No such loan")
        assertEquals("Retry", error.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { !error.isShowing }
        // After the negative button has closed the alert, the request is started again directly
        // and fails the same way.
        activity.startPricingRequest(true)
        val again = waitForAlert("No such loan")
        // The loan is copied under the new id before the positive button is pressed, so the
        // retried load succeeds and fills the form with that loan's amount.
        pricing().getAsJsonObject("loans").add("loan-new", pricing().getAsJsonObject("loans").get("loan-1001"))
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { destination(activity) == R.id.OBSearchFragment && input(activity, "loan_amount")?.text.toString() == "350000" }
        assertFalse(progressShowing())

        // A lock stored as compliance_required makes opening with rate locking show the
        // unfinished-request alert.
        pricing().getAsJsonObject("rate_locks").add("loan-1001", JsonObject().apply { addProperty("status", "compliance_required") })
        val unfinished = open(PricingVendor.OPTIMAL_BLUE, "loan-1001", "rate_locking_enabled")
        val info = waitForAlert("This loan's rate lock request is not finished.")
        assertEquals("View scenarios only", info.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // Its negative button ends the activity.
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { unfinished.isFinishing }

        val locked = open(PricingVendor.OPTIMAL_BLUE, "loan-2002", "rate_locking_enabled")
        waitFor(locked, R.id.OBRateLockResultFragment, "The rate is locked for 45 days.")
        // Back on the lock result is ignored: the destination stays and the activity keeps
        // running.
        locked.onBackPressed()
        assertEquals(R.id.OBRateLockResultFragment, destination(locked))
        assertFalse(locked.isFinishing)
        val search = open(PricingVendor.OPTIMAL_BLUE, "loan-1001")
        waitUntil { input(search, "loan_amount") != null }
        // Back on the search form goes to the pending destination rather than finishing.
        search.onBackPressed()
        waitUntil { destination(search) == R.id.OBPendingFragment }
    }
}
