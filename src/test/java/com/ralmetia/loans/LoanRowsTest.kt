/*
 * Binds rows of LoanListAdapter, RelatedContactAdapter and LoanMilestoneAdapter directly, outside
 * any RecyclerView, to check what each row shows and which item a tap reports. The loan adapter is
 * fed the officer's loans, fetched with a blocking call to the loan API, through a PagedList whose
 * fetch and notify executors run inline, so the list is filled as soon as it is submitted. bound()
 * either creates a new holder under a plain FrameLayout or rebinds a given one, which lets the
 * tests check that a reused row drops the previous item's state. text() returns null for any view
 * that is not VISIBLE, so hidden fields appear as null in the expected lists.
 */
package com.ralmetia.loans

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.adapters.BaseLoanViewHolder
import com.ralmetia.loans.client.adapters.LoanListAdapter
import com.ralmetia.loans.client.adapters.LoanMilestoneAdapter
import com.ralmetia.loans.client.adapters.RelatedContactAdapter
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanMilestone
import com.ralmetia.loans.client.models.LoanRelatedContact
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoanRowsTest {
    private lateinit var server: StubServer
    /**
     * A bare Activity that serves only as the context for inflating rows and reading strings.
     */
    private lateinit var activity: Activity
    private lateinit var parent: FrameLayout
    /**
     * A getter, so each access reads the application's current component instead of one captured
     * when the class was created.
     */
    private val component get() = GlobalApplication.appComponent()

    @Before
    fun setUp() {
        server = startServer()
        signIn(server, "token-officer")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        parent = FrameLayout(activity)
    }

    @After
    fun tearDown() = server.shutdown()

    /** The officer's loans from the server, as the loan list holds them. */
    private fun loans(): List<Loan> = component.coreComponent.getLoanApi().getLoans().blockingGet().loans.map { Loan.Active(it) }

    private fun adapter(useV2Layout: Boolean, loans: List<Loan>) = LoanListAdapter(activity, useV2Layout, component.loanRequestUtils).apply {
        val source = object : PositionalDataSource<Loan>() {
            // The initial load hands over all loans at position 0 with their full count, so there
            // is no further range, and loadRange returns nothing.
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Loan>) = callback.onResult(loans, 0, loans.size)
            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Loan>) = callback.onResult(emptyList())
        }
        // The page size of 10 covers the officer's loans, and the inline executors make submitList
        // finish loading before it returns.
        submitList(PagedList.Builder(source, 10).setNotifyExecutor { it.run() }.setFetchExecutor { it.run() }.build())
    }

    private fun <H : RecyclerView.ViewHolder> RecyclerView.Adapter<H>.bound(position: Int, holder: H = onCreateViewHolder(parent, 0)) =
        holder.also { onBindViewHolder(it, position) }

    /**
     * Returns the text only when the view is VISIBLE, and null otherwise.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun v2RowsShowBorrowersStatusDateAndTheirOwnDocumentsAndReportTaps() {
        val loans = loans()
        val adapter = adapter(true, loans)
        // The observer subscribes before any tap, so it captures the click made below.
        val tapped = adapter.loanClicks().test()
        val row = adapter.bound(0)
        assertEquals("Loan for Bea Borrower & Carl Borrower", text(row.itemView, R.id.tv_name))
        assertEquals("Underwriting", text(row.itemView, R.id.tv_status))
        assertEquals(activity.getString(R.string.created_on, "Mar 1, 2024"), text(row.itemView, R.id.tv_created_on))
        // The documents summary is fetched asynchronously after binding, so the test waits for "2
        // of 4 completed" to appear.
        waitUntil { text(row.itemView, R.id.tv_documents_summary) == "2 of 4 completed" }
        row.itemView.performClick()
        tapped.assertValue(loans[0])

        // loan-3003's stats come from the server while loan-1001's are already kept: the row shows loan-1001's only
        adapter.bound(2, row)
        // Rebinding the row to loan-1001 right after loan-3003 means the stats request for
        // loan-3003 may still be in flight.
        adapter.bound(0, row)
        waitUntil { text(row.itemView, R.id.tv_documents_summary) == "2 of 4 completed" }
        // Runs the wait helper twenty times with 20 ms sleeps, about 400 ms in all, so that a late
        // reply for loan-3003 would land before the check below.
        repeat(20) { waitUntil { true }; Thread.sleep(20) }
        assertEquals("2 of 4 completed", text(row.itemView, R.id.tv_documents_summary))
        // A fresh holder for position 2 shows loan-3003 as complete, so the earlier check was
        // about the reused row, not that loan.
        assertEquals("Complete", text(adapter.bound(2).itemView, R.id.tv_status))
    }

    @Test
    fun v1RowsShowTitleStatusDatesAmountDocumentsAndLockAndShowAgainWhatARecycledRowHid() {
        // The officer has three loans at indexes 0 to 2; a blank loan with only a guid is appended
        // at index 3.
        val adapter = adapter(false, loans() + Loan.Active(Loan.Detail(loanGuid = "loan-blank")))
        val row: BaseLoanViewHolder = adapter.bound(0)
        val shown = { listOf(R.id.loanTitle, R.id.statusText, R.id.lastUpdatedText, R.id.amountText, R.id.createdText, R.id.documentCountText).map { text(row.itemView, it) } }
        // Timestamps appear as the server sends them, while the amount is formatted with a dollar
        // sign and thousands separator.
        val full = listOf("12 Elm Street", "Status: Underwriting", "Updated 2024-04-02T09:30:00Z", "Amount: $350,000", "Created 2024-03-01T10:00:00Z", "2")
        assertEquals(full, shown())
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.lockIndicator).visibility)

        adapter.bound(3, row)
        // The blank loan hides all six fields and the lock indicator.
        assertEquals(listOf<String?>(null, null, null, null, null, null), shown())
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.lockIndicator).visibility)
        // Rebinding loan 0 in the same holder must make every field visible again, not just fill
        // in texts.
        adapter.bound(0, row)
        assertEquals(full, shown())
        // A completed loan's status text gets the suffix "(completed)".
        assertEquals("Status: Funded (completed)", text(adapter.bound(2).itemView, R.id.statusText))
    }

    @Test
    fun contactRowsShowNameAndRoleAndReportTapsAndMilestoneRowsShowTheirNotes() {
        val contacts = RelatedContactAdapter(activity)
        contacts.setContacts(listOf(LoanRelatedContact("Pia Partner", "Buyer's Agent"), LoanRelatedContact("Oscar Officer", "Loan Officer")))
        // Subscribes before the tap, so the tap on row 1 is recorded as that contact.
        val tapped = contacts.contactClicks.test()
        val row = contacts.bound(1)
        assertEquals(listOf("Oscar Officer", "Loan Officer"), listOf(text(row.itemView, R.id.contactName), text(row.itemView, R.id.contactRole)))
        row.itemView.performClick()
        tapped.assertValue(LoanRelatedContact("Oscar Officer", "Loan Officer"))

        val milestones = LoanMilestoneAdapter(activity, listOf(
            LoanMilestone("Application", true, note = "Received"),
            LoanMilestone("Closing", false, detail = "Set for May 1")
        ))
        assertEquals(2, milestones.itemCount)
        val step = milestones.bound(0)
        val texts = { listOf(R.id.milestoneTitle, R.id.milestoneStatus, R.id.milestoneNote, R.id.milestoneDetail).map { text(step.itemView, it) } }
        // The note is shown only for the step that has one, and the missing detail leaves its view
        // hidden; the second step below is the reverse.
        assertEquals(listOf("Application", "Complete", "Received", null), texts())
        milestones.bound(1, step)
        assertEquals(listOf("Closing", "Incomplete", null, "Set for May 1"), texts())
    }
}
