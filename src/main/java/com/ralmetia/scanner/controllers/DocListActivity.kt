/*
 * Shows the saved scanned documents, loads each row's pages on demand, and turns row taps into
 * review, resend, add-page or delete actions. refresh chooses where the list comes from: app users
 * with the loan_context feature get loan or loan-app documents for the first borrower context, and
 * everyone else gets all documents. Each result replaces the adapter's list through setDocs, which
 * also updates the title count. Failures are only reported through reportError. A resend started
 * with request code 1 closes the list when it returns RESULT_OK.
 */
package com.ralmetia.scanner.controllers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import borrowercontext.BorrowerContextRepository
import com.ralmetia.GlobalApplication
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardActivity
import com.ralmetia.di.ActivityInjector
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.views.SpacingDecoration
import com.ralmetia.loans.client.app.R
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.scanner.utils.ScannerUtils
import com.ralmetia.scans.model.DocData
import com.ralmetia.scans.model.ScanData
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DocListActivity : BaseActivity() {
    @Inject
    lateinit var scannerUtils: ScannerUtils
    /**
     * Built when the activity is created; as an inner class it uses the activity's scannerUtils,
     * analytics and addDisposable.
     */
    private val adapter: DocAdapter = DocAdapter()
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.doc_list)
        // The title has no count until the first setDocs or delete calls showCount.
        findViewById<TextView>(R.id.scanner_doc_list_title).setText(R.string.doc_list_title_no_size)
        val recyclerView = findViewById<RecyclerView>(R.id.scanner_doc_list)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.addItemDecoration(SpacingDecoration(20))
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        refresh()
    }

    private fun reportError(e: Throwable) {
        e.printStackTrace()
        analytics.logException(e)
    }

    private fun refresh() {
        // Only app users with the loan_context feature have their documents scoped by borrower
        // context.
        if (userPermissions.hasFeature("loan_context") && userPermissions.isAppUser()) {
            lifecycleScope.launch {
                // first() suspends until one context is emitted and takes only that one; later
                // context changes do not reload the list.
                val borrowerContext = BorrowerContextRepository.getInstance(application as GlobalApplication).observeBorrowerContext().first()
                // LOAN and LOAN_APP contexts fetch documents by the context guid; any other type
                // falls back to the full document list.
                when (borrowerContext.contextType) {
                    HeaderMessage.ContextType.LOAN ->
                        addDisposable(scannerUtils.getLoanDocs(borrowerContext.guid).subscribe(
                            { adapter.setDocs(it) },
                            { onRefreshError(it) }
                        ))
                    HeaderMessage.ContextType.LOAN_APP ->
                        addDisposable(scannerUtils.getLoanAppDocs(borrowerContext.guid).subscribe(
                            { adapter.setDocs(it) },
                            { onRefreshError(it) }
                        ))
                    else ->
                        addDisposable(scannerUtils.getDocs().subscribe(
                            { adapter.setDocs(it) },
                            { onRefreshError(it) }
                        ))
                }
            }
        } else {
            addDisposable(scannerUtils.getDocs().subscribe(
                { this.adapter.setDocs(it) },
                { this.onRefreshError(it) }
            ))
        }
    }

    private fun showCount(count: Int) { findViewById<TextView>(R.id.scanner_doc_list_title)
            .setText(getString(R.string.doc_list_title, count)) }

    private fun onRefreshError(error: Throwable) { reportError(error) }

    /**
     * Request code 1 matches the DocSendActivity launch in the resend path; a successful send
     * closes the list, and any other result goes to the base class.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Holds the activity so that each bitmap load is registered with its disposables; load errors
     * are reported like refresh errors.
     */
    private class ScanBitmapLoader(val activity: DocListActivity) : DocViewHolder.BitmapLoader {
        override fun load(scanData: ScanData, subscriber: Consumer<Bitmap>) {
            activity.addDisposable(activity.scannerUtils.loadBitmap(scanData).subscribe(subscriber) {
                activity.onRefreshError(it)
            })
        }

    }

    internal inner class DocAdapter : RecyclerView.Adapter<DocViewHolder>() {
        /**
         * The backing list: adapter positions and stable ids both index into it.
         */
        val docs = ArrayList<DocData>()
        private val clickListener: DocViewHolder.DocClickListener = object : DocViewHolder.DocClickListener {
            override fun onDocClicked(holder: DocViewHolder) {
                val docData = docForHolder(holder)
                val scanData = holder.scanData()
                // Documents that are neither sent nor failed to send open for review; sent or
                // failed ones take the resend path.
                if (!docData.isSent() && !docData.isSendFailed()) {
                    val intent = Intent(this@DocListActivity, DocReviewActivity::class.java)
                    scanData?.addToIntent(intent)
                    docData.addToIntent(intent)
                    startActivity(intent)
                    finish()
                } else {
                    analytics.logEvent("SCAN_doc_resend")
                    val permissions = userPermissions
                    // Needs the app-user role and both dashboard features; the chosen document is
                    // stored in scannerUtils before the dashboard opens, and the list stays open.
                    if (permissions.isAppUser() && permissions.hasFeature("borrower_dashboard")
                            && permissions.hasFeature("borrower_multi_doc_upload_enabled")) {
                        scannerUtils.setSelectedDoc(docData)
                        val intent = Intent(this@DocListActivity, BorrowerDashboardActivity::class.java)
                        intent.putExtra("folder_guid", docData.folderGuid())
                        intent.putExtra("folder_name", docData.folderName())
                        startActivity(intent)
                    } else {
                        val intent = Intent(this@DocListActivity, DocSendActivity::class.java)
                        scanData?.addToIntent(intent)
                        docData.addToIntent(intent)
                        // Started for a result so that onActivityResult can close the list after a
                        // successful send.
                        startActivityForResult(intent, 1)
                    }
                }
            }

            override fun onAddPageClicked(holder: DocViewHolder) {
                analytics.logEvent("SCAN_add_page")
                val docData = docForHolder(holder)
                val scanData = holder.scanData()
                val intent = Intent(this@DocListActivity, PageActivityLocator.activityClass())
                // A holder without scan data adds no scan extras, so only the document is passed.
                scanData?.nextPage()?.addToIntent(intent)
                docData.addToIntent(intent)
                startActivity(intent)
                finish()
            }

            override fun onDeleteClicked(holder: DocViewHolder) {
                analytics.logEvent("SCAN_doc_delete")
                val docData = docForHolder(holder)
                addDisposable(scannerUtils.deleteDoc(docData).subscribe({
                        // The row is found by its document when the delete completes, as its
                        // holder may no longer have a position by then.
                        val index = docs.indexOf(docData)
                        if (index >= 0) removeAt(index)
                        showCount(docs.size)
                    }) { onRefreshError(it) })
            }
        }

        private val imageLoader: DocViewHolder.BitmapLoader = ScanBitmapLoader(this@DocListActivity)

        init {
            // Ids come from getItemId as document ids, which onBindViewHolder compares against the
            // holder's item id.
            setHasStableIds(true)
        }

        /**
         * Looks up the document through the holder's current adapter position in docs.
         */
        private fun docForHolder(holder: DocViewHolder): DocData {
            return docs[holder.adapterPosition]
        }

        private fun bindPages(holder: DocViewHolder, docData: DocData, pages: List<ScanData>) {
            holder.bind(docData, pages)
        }

        /**
         * Removes under the adapter's lock, notifies the removal, then marks the rows from index
         * onward as changed so they rebind. For example, deleting index 1 from 5 documents calls
         * notifyItemRangeChanged(1, 4).
         */
        fun removeAt(index: Int) {
            synchronized(this) {
                docs.removeAt(index)

                notifyItemRemoved(index)
                notifyItemRangeChanged(index, docs.size)
            }
        }

        override fun onBindViewHolder(holder: DocViewHolder, position: Int) {
            val docData = docs[position]
            // Every bind starts a new page load for that document, including when a holder is
            // reused; a load that ends after the holder was bound to another document is dropped.
            addDisposable(scannerUtils.getPages(docData.id())
                    .subscribe({ pages -> if (holder.itemId == docData.id()) this@DocAdapter.bindPages(holder, docData, pages) },{ onRefreshError(it)}))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocViewHolder {
            val view = LayoutInflater.from(this@DocListActivity)
                    .inflate(R.layout.doc_data_layout, parent, false)
            return DocViewHolder(view, clickListener, imageLoader)
        }

        override fun getItemCount(): Int {
            return docs.size
        }

        /**
         * Each document's id is its stable id, so a rebound holder's itemId tells which document
         * it currently shows.
         */
        override fun getItemId(position: Int): Long {
            return docs[position].id()
        }

        /**
         * Replaces the whole list and redraws every row; the title shows the size of the new list.
         */
        fun setDocs(newDocs: List<DocData>) {
            docs.clear()
            docs.addAll(newDocs)

            notifyDataSetChanged()
            showCount(newDocs.size)
        }
    }

    companion object
}
