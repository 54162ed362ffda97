/*
 * Tests the borrower's list of scanned documents under Robolectric: which documents show for the
 * chosen loan context, where a tap on a row or its buttons leads, what a reused row shows once
 * late page loads finish, and a double delete. Documents are made through the scanner's own detect
 * and crop calls on a blank 200 by 300 photo, and the context is chosen by saving a header message
 * to the borrower context repository before the list opens. The RecyclerView is measured and laid
 * out by hand each time its rows are read, so rows exist without a real window. Two tests replace
 * RxJava's io scheduler or error handler and reset both in finally.
 */
package com.ralmetia.scanner

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import borrowercontext.BorrowerContextRepository
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.app.R
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.scanner.controllers.CameraActivity
import com.ralmetia.scanner.controllers.DocListActivity
import com.ralmetia.scanner.controllers.DocReviewActivity
import com.ralmetia.scanner.controllers.DocSendActivity
import com.ralmetia.scans.model.DocData
import com.ralmetia.scans.model.ScanData
import com.ralmetia.stubs.StubServer
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocListActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the scanner utilities from the app component current at that
     * moment.
     */
    private val scannerUtils get() = GlobalApplication.appComponent().scannerUtils
    /** Signed in as the borrower; the list calls no server. */
    @Before
    fun setUp() = signIn(StubServer(), "token-borrower")

    private fun <T : Any> await(single: Single<T>): T {
        var result: T? = null
        // Subscribes with only a success callback; an error never sets result, so the wait does
        // not end on it, and RxJava sends that error to its plugins' error handler.
        single.subscribe { value -> result = value }
        waitUntil { result != null }
        return result!!
    }

    /** Saves a document of the given pages through the scanner's crop, as the scanner makes them; a new one without doc. */
    private fun save(doc: DocData?, pages: Int) {
        val photo = File(app.filesDir, "photo.png")
        // Each call rewrites the same photo file.
        photo.outputStream().use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A given doc becomes the selected one so the crops below are saved into it; null starts a
        // new scan.
        if (doc != null) scannerUtils.setSelectedDoc(doc) else scannerUtils.startNewScan()
        // Corners detected on the blank photo are reused for every page; edges!! throws if
        // detection found none.
        val corners = await(scannerUtils.detectPage(photo.path)).edges!!
        val first = await(scannerUtils.crop(ScanData(originalPath = photo.path), corners))
        // For one page the range 2..1 is empty; for two, page 2 is cropped into the first crop's
        // document with both page numbers set to 2.
        for (page in 2..pages) await(scannerUtils.crop(ScanData(first.docId(), page, page, photo.path), corners))
    }

    /**
     * runBlocking waits for the suspend save, so the context is stored before the next save or
     * open.
     */
    private fun choose(type: HeaderMessage.ContextType, guid: String) = runBlocking {
        BorrowerContextRepository.getInstance(app as GlobalApplication).saveBorrowerContext(
            HeaderMessage.newBuilder().setContextType(type).setGuid(guid).build())
    }

    private fun title(activity: DocListActivity) = activity.findViewById<TextView>(R.id.scanner_doc_list_title).text.toString()

    private fun open(): DocListActivity {
        val activity = Robolectric.buildActivity(DocListActivity::class.java).setup().get()
        // Rows may bind before their page counts fill in, so the wait needs every row to show one.
        waitUntil { rows(activity).isNotEmpty() && rows(activity).all { it.findViewById<TextView>(R.id.doc_data_pages).text.isNotEmpty() } }
        return activity
    }

    private fun list(activity: DocListActivity) = activity.findViewById<RecyclerView>(R.id.scanner_doc_list)

    /** Lays the list out in a window 1080 pixels wide and [height] high. */
    private fun RecyclerView.layOut(height: Int) {
        // Both sizes are EXACTLY, so the list takes 1080 by height whatever it asks for.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    private fun rows(activity: DocListActivity): List<View> = list(activity).let { list ->
        list.layOut(1920)
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(activity: DocListActivity, name: String): View =
        rows(activity).first { it.findViewById<TextView>(R.id.doc_data_title).text == name }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheCurrentLoansDocumentsAndOpensDeletesAndAddsPages() {
        save(DocData(name = "Pay stubs", loanGuid = "loan-b1"), 2)
        save(DocData(name = "W-2", loanGuid = "loan-b1", status = DocData.Status.SENT, folderGuid = "folder-1", folderName = "Income"), 1)
        save(DocData(name = "Other loan's paper", loanGuid = "loan-b2"), 1)
        // Only documents saved for loan-b1 should list once this context is chosen.
        choose(HeaderMessage.ContextType.LOAN, "loan-b1")

        val activity = open()
        // The other loan's document is not counted.
        assertEquals("Documents (2)", title(activity))
        assertEquals(listOf("W-2", "Pay stubs"), rows(activity).map { text(it, R.id.doc_data_title) })
        val payStubs = row(activity, "Pay stubs")
        assertEquals("2 pages", text(payStubs, R.id.doc_data_pages))
        assertEquals("Not sent", text(payStubs, R.id.doc_data_status))
        waitUntil { payStubs.findViewById<ImageView>(R.id.doc_data_thumbnail).drawable != null }

        // A sent document goes to DocSendActivity, or to the dashboard's upload where it is on.
        row(activity, "W-2").performClick()
        // Without the dashboard features, the sent document starts DocSendActivity for a result
        // with request code 1.
        val send = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DocSendActivity::class.java.name, send.intent.component?.className)
        assertEquals(1, send.requestCode)
        // With these three features set, the same tap starts the dashboard with the document's
        // folder instead.
        GlobalApplication.appComponent().prefs.putStringSet(PrefKey.FEATURES, setOf("loan_context", "borrower_dashboard", "borrower_multi_doc_upload_enabled"))
        row(activity, "W-2").performClick()
        val dashboard = shadowOf(activity).nextStartedActivity
        assertEquals(BorrowerDashboardActivity::class.java.name, dashboard.component?.className)
        assertEquals("folder-1", dashboard.getStringExtra("folder_guid"))
        assertEquals("Income", dashboard.getStringExtra("folder_name"))

        // Add page goes to the capture screen for page 3.
        row(activity, "Pay stubs").findViewById<View>(R.id.doc_data_add_page).performClick()
        val capture = shadowOf(activity).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, capture.component?.className)
        assertEquals(3, ScanData.fromExtras(capture.extras)!!.pageNumber())
        assertEquals("Pay stubs", DocData.fromExtras(capture.extras)!!.name())

        // An unsent document opens its review.
        val reopened = open()
        row(reopened, "Pay stubs").performClick()
        val review = shadowOf(reopened).nextStartedActivity
        assertEquals(DocReviewActivity::class.java.name, review.component?.className)
        assertNotNull(ScanData.fromExtras(review.extras))
        assertTrue(reopened.isFinishing)
    }

    @Test
    fun aScanIsKeptForTheLoanOrLoanAppChosenWhenItWasMade() {
        // Each scan takes the context current when save runs: a one-page scan for app-7, then a
        // two-page one for loan-b1.
        choose(HeaderMessage.ContextType.LOAN_APP, "app-7")
        save(null, 1)
        choose(HeaderMessage.ContextType.LOAN, "loan-b1")
        save(null, 2)

        assertEquals(listOf("2 pages"), rows(open()).map { text(it, R.id.doc_data_pages) })
        choose(HeaderMessage.ContextType.LOAN_APP, "app-7")
        assertEquals(listOf("1 page"), rows(open()).map { text(it, R.id.doc_data_pages) })
        // A user context lists both scans.
        choose(HeaderMessage.ContextType.USER, "user-b")
        assertEquals("Documents (2)", title(open()))
    }

    @Test
    fun aRowReusedWhileItsPagesLoadShowsItsNewDocument() {
        // Four one-page documents with no loan.
        repeat(4) { save(DocData(name = "Doc $it"), 1) }
        val activity = open()
        val names = rows(activity).map { text(it, R.id.doc_data_title) }
        // The first two rows give one row's height and the scroll step between rows.
        val (first, second) = rows(activity)
        val list = list(activity)
        // A one-row window where a row scrolled off is reused at once; page loads end in reverse.
        list.setItemViewCacheSize(0)
        // Lays the list out one row high.
        list.layOut(first.height)
        list.recycledViewPool.clear()
        val loads = mutableListOf<Runnable>()
        // Io work is queued in loads rather than run, so page loads finish only when the test runs
        // them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { loads += it } }
        try {
            // Three one-row scrolls bring position 3 on screen, rebinding the same reused row each
            // time.
            repeat(3) { list.scrollBy(0, second.top - first.top) }
            // Runs the queued loads newest first, so loads for earlier documents complete after
            // the one for position 3.
            loads.toList().reversed().forEach { it.run() }
            waitUntil { list.findViewHolderForAdapterPosition(3)?.itemView?.let { text(it, R.id.doc_data_pages) }?.isNotEmpty() == true }
        } finally {
            RxJavaPlugins.reset()
        }
        // The reused row still carries the title of the document at position 3.
        assertEquals(names[3], text(list.findViewHolderForAdapterPosition(3)!!.itemView, R.id.doc_data_title))
    }

    @Test
    fun deleteRemovesTheDocumentEvenWhenItsRowIsGoneFirst() {
        save(DocData(name = "Pay stubs"), 1)
        save(DocData(name = "W-2"), 1)
        val activity = open()
        // The view is kept, so the second click reaches the same view after its row is removed.
        val delete = row(activity, "Pay stubs").findViewById<View>(R.id.doc_data_delete)
        // An error in a completion would crash the app; here it is kept to be seen.
        val crashes = mutableListOf<Throwable>()
        // Errors that reach RxJava's plugins are collected here instead of being rethrown.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            // Two taps before the first delete completes: the second completes after its row is gone.
            delete.performClick()
            delete.performClick()
            // One document remains in the list title.
            waitUntil { title(activity) == "Documents (1)" }
            // Storage also keeps only W-2, and no error reached the handler.
            assertEquals(listOf("W-2"), await(scannerUtils.getDocs()).map { it.name() })
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
