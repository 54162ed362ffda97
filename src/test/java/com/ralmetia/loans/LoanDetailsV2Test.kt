/*
 * Robolectric tests that drive the LoanDetailsV2 screen against a stub server that setUp starts
 * afresh for each test and signs in as the partner token. Each test opens the screen through
 * open(), which passes the loan guid as the intent extra and waits until the scroll view is
 * visible. The assertions then read view texts, click views, and check either the intent that
 * Robolectric records as started next or the server's JSON state. The names, counts and routes
 * expected for loan-1001, loan-2002 and loan-3003 all follow from that server state.
 */
package com.ralmetia.loans

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.contacts.controllers.ContactBottomSheet
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.DynamicLetterWebViewActivity
import com.ralmetia.loans.client.activities.LoanDetailsV2
import com.ralmetia.loans.client.activities.LoanProgressActivity
import com.ralmetia.loans.client.activities.RequestedDocsActivity
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoanDetailsV2Test {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
        // Sign-in happens before any activity is built, so every request the screen makes carries
        // the partner token; the access-request test expects the request stored under
        // "user-partner-1".
        signIn(server, "token-partner")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(guid: String): LoanDetailsV2 {
        val intent = Intent().putExtra(LoanDetailsV2.getLoanGuidExtra(), guid)
        val activity = Robolectric.buildActivity(LoanDetailsV2::class.java, intent).setup().get()
        // A visible scroll view is taken as the sign that the loan has loaded; reading views
        // before then would find empty texts.
        waitUntil { activity.findViewById<View>(R.id.loan_details_v2_scrollview).visibility == View.VISIBLE }
        return activity
    }

    private fun text(activity: LoanDetailsV2, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun milestoneNames(activity: LoanDetailsV2): List<String> {
        val rows = activity.findViewById<LinearLayout>(R.id.loan_milestones_container)
        // Reads one name per row currently added to the container, in row order, so the list also
        // shows how many steps the screen chose to show.
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.loan_milestone_name).text.toString() }
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so consecutive calls yield
     * consecutive starts and no intent is checked twice.
     */
    private fun nextStarted(activity: LoanDetailsV2) = shadowOf(activity).nextStartedActivity

    @Test
    fun restrictedLoanOffersOnlyAnAccessRequestThatTheServerRecordsOnce() {
        // loan-2002 is restricted for this partner, so the screen shows the request-access button
        // while still naming the borrower in the heading.
        val activity = open("loan-2002")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.request_access_button).visibility)
        assertEquals("Dana Doe", text(activity, R.id.loan_for_heading))

        activity.findViewById<View>(R.id.request_access_button).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.loan_bottom_sheet_successfully_requested_access), ShadowToast.getTextOfLatestToast())
        // The stub records the request in its own state, so this checks the server side and not
        // just the toast.
        val loan = server.state.getAsJsonArray("loans").map { it.asJsonObject }.first { it.get("loan_guid").asString == "loan-2002" }
        assertEquals("user-partner-1", loan.getAsJsonArray("access_requests")[0].asString)

        // Clearing the toasts makes the wait below succeed only on the toast produced by the
        // second click.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.request_access_button).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        // The second request for the same loan is refused with a 422 status that the toast shows,
        // which is how "records once" is checked.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("422"))
    }

    @Test
    fun showsTheLoanItsStepsDocumentsLettersAndTeam() {
        val component = GlobalApplication.appComponent()
        component.featureUtils.refreshFeatures().blockingAwait()
        // The dynamic-letters flag is added to the stored feature set after the refresh and before
        // the screen opens, so the screen reads a set that includes it.
        component.prefs.putStringSet(PrefKey.FEATURES, component.prefs.getStringSet(PrefKey.FEATURES) + "view_dynamic_letters_from_mobile_loan")
        val activity = open("loan-1001")

        assertEquals("Bea Borrower", text(activity, R.id.loan_for_heading))
        assertTrue(text(activity, R.id.loan_for_subheading).contains("2024"))
        // The stub loan has four steps, and two are complete, as LoanProgressActivityTest shows
        // step by step.
        assertEquals("2 of 4 completed", text(activity, R.id.loan_milestones_actionable_text))
        // The container holds only two of the four steps, Processing and Underwriting, not the
        // whole list.
        assertEquals(listOf("Processing", "Underwriting"), milestoneNames(activity))
        assertEquals("2 documents", text(activity, R.id.requested_doc_subtitle))
        // The expected "1 documents" pins the exact string the screen builds, with no singular
        // form.
        assertEquals("1 documents", text(activity, R.id.completed_doc_subtitle))

        activity.findViewById<View>(R.id.loan_milestones_actionable).performClick()
        val progress = nextStarted(activity)
        assertEquals(LoanProgressActivity::class.java.name, progress.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(LoanId(LoanAppType.LOAN, "1001", "loan-1001"), progress.getParcelableExtra<LoanId>("abstract_loan_id"))
        activity.findViewById<View>(R.id.doc_status_actionable).performClick()
        assertEquals(RequestedDocsActivity::class.java.name, nextStarted(activity).component!!.className)

        val letters = activity.findViewById<RecyclerView>(R.id.letter_recycler_view)
        assertEquals(2, letters.adapter!!.itemCount)
        // View holders exist only after the RecyclerView has laid out its rows, so the test waits
        // before looking one up.
        waitUntil { letters.findViewHolderForAdapterPosition(0) != null }
        letters.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first letter row is letter-2, and its route ends with that letter's artifact path.
        assertTrue(nextStarted(activity).getStringExtra("route")!!.endsWith("/letters/letter-2/artifact/artifact-2"))
        activity.findViewById<View>(R.id.view_all_letters_actionable).performClick()
        val all = nextStarted(activity)
        assertEquals(DynamicLetterWebViewActivity::class.java.name, all.component!!.className)
        assertTrue(all.getStringExtra("route")!!.endsWith("/letters/loan/loan-1001"))

        val contacts = activity.findViewById<RecyclerView>(R.id.related_contacts_recycler_view)
        // Five related contacts; the one at position 2 is a partner, so its sheet gets a ContactId
        // with source PARTNER.
        assertEquals(5, contacts.adapter!!.itemCount)
        waitUntil { contacts.findViewHolderForAdapterPosition(2) != null }
        contacts.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Commits the pending show of the bottom sheet, so findFragmentByTag can find it right
        // away.
        activity.supportFragmentManager.executePendingTransactions()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ContactBottomSheet") as ContactBottomSheet
        @Suppress("DEPRECATION")
        assertEquals(ContactSource.PARTNER, sheet.requireArguments().getParcelable<ContactId>("CONTACT_ID")!!.source)
    }

    @Test
    fun aLoanWithOneCompletedStepShowsThatStepOnly() {
        // loan-3003 has a single step, Funded, which is complete, so both the count and the row
        // list hold exactly one.
        val activity = open("loan-3003")
        assertEquals("1 of 1 completed", text(activity, R.id.loan_milestones_actionable_text))
        assertEquals(listOf("Funded"), milestoneNames(activity))
    }
}
