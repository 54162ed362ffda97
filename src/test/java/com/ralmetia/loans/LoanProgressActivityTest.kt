/*
 * Robolectric tests of the loan progress screen against a fresh stub server. Each test signs in
 * with its own token, opens the screen with a LoanId built from a loan number, and waits for the
 * step list to fill. Step states are read by binding each adapter position into a newly created
 * holder, so the result does not depend on which rows are laid out. One test edits the server
 * state and pulls to refresh, to check that the steps are fetched again. The tests also check what
 * the toolbar buttons open: the milestone dialog and the loan sheet for the officer, and
 * LoanDetailsV2 for the partner.
 */
package com.ralmetia.loans

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.AppTestSupport.pull
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.LoanDetailsV2
import com.ralmetia.loans.client.activities.LoanProgressActivity
import com.ralmetia.loans.client.bottomsheet.LoanBottomSheet
import com.ralmetia.loans.client.bottomsheet.LoanMilestoneDialog
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanId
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

@RunWith(RobolectricTestRunner::class)
class LoanProgressActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // There is no sign-in here: open() signs in per test, because the two tests use different
        // users.
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(token: String, id: String): LoanProgressActivity {
        signIn(server, token)
        // The guid is "loan-" followed by the number, matching the stub's loans; for example, 1001
        // gives loan-1001.
        val intent = Intent().putExtra("abstract_loan_id", LoanId(LoanAppType.LOAN, id, "loan-$id"))
        val activity = Robolectric.buildActivity(LoanProgressActivity::class.java, intent).setup().get()
        // Waits until at least one step is listed, which means the first fetch has been shown.
        waitUntil { statuses(activity).isNotEmpty() }
        return activity
    }

    private fun list(activity: LoanProgressActivity) = activity.findViewById<RecyclerView>(R.id.loan_progress_list)

    /** Each step of the list's adapter with its state, as a row shows it. */
    private fun statuses(activity: LoanProgressActivity): List<String> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list(activity).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map {
            // Creates a holder of view type 0 for each position and binds it directly. This
            // bypasses layout, so every position is read, including rows that are off screen.
            val row = adapter.onCreateViewHolder(list(activity), 0).also { holder -> adapter.onBindViewHolder(holder, it) }.itemView
            // Each entry reads like "Underwriting: Incomplete", combining the title and status
            // views of one row.
            row.findViewById<TextView>(R.id.milestoneTitle).text.toString() + ": " + row.findViewById<TextView>(R.id.milestoneStatus).text
        }
    }

    @Test
    fun showsTheStepsRefreshesThemAndOpensTheInfoAndTheLoanSheet() {
        val activity = open("token-officer", "1001")
        assertEquals(listOf("Application: Complete", "Processing: Complete", "Underwriting: Incomplete", "Closing: Incomplete"), statuses(activity))

        // Marks the third step (index 2, Underwriting) of the first server loan as complete; the
        // screen can only show this after fetching again.
        server.state.getAsJsonArray("loans")[0].asJsonObject.getAsJsonArray("loan_milestones")[2].asJsonObject.addProperty("complete", true)
        pull(activity.findViewById(R.id.swipe_container))
        // getOrNull keeps the check from throwing while the list is briefly shorter during the
        // reload.
        waitUntil { statuses(activity).getOrNull(2) == "Underwriting: Complete" }

        activity.findViewById<View>(R.id.toolbar_info_button).performClick()
        // Commits the dialog's pending transaction so that it appears in the fragment list.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is LoanMilestoneDialog })

        activity.findViewById<View>(R.id.toolbar_right_button).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val sheet = activity.supportFragmentManager.findFragmentByTag("LoanBottomSheet") as LoanBottomSheet
        // The sheet's view is null until it is created, and the loan title arrives later, so both
        // are waited for through the safe calls.
        waitUntil { sheet.view?.findViewById<TextView>(R.id.loanTitle)?.text?.toString() == "12 Elm Street" }
    }

    @Test
    fun partnerWithTheNewExperienceOpensTheLoanDetails() {
        // With the partner signed in, the right toolbar button starts LoanDetailsV2 with the
        // loan's guid instead of showing the sheet the officer gets.
        val activity = open("token-partner", "3003")
        assertEquals(listOf("Funded: Complete"), statuses(activity))
        activity.findViewById<View>(R.id.toolbar_right_button).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LoanDetailsV2::class.java.name, started.component!!.className)
        assertEquals("loan-3003", started.getStringExtra(LoanDetailsV2.getLoanGuidExtra()))
    }
}
