package com.ralmetia.scanner.controllers

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.loans.client.app.R
import com.ralmetia.scans.model.DocData
import com.ralmetia.scans.model.ScanData
import io.reactivex.functions.Consumer

/**
 * A saved document's row: its name, page count, whether it was sent, and its first page as a
 * thumbnail, with add-page and delete buttons.
 */
class DocViewHolder(
    view: View,
    private val listener: DocClickListener,
    private val bitmapLoader: BitmapLoader
) : RecyclerView.ViewHolder(view) {

    interface BitmapLoader {
        fun load(scanData: ScanData, subscriber: Consumer<Bitmap>)
    }

    interface DocClickListener {
        fun onDocClicked(holder: DocViewHolder)
        fun onAddPageClicked(holder: DocViewHolder)
        fun onDeleteClicked(holder: DocViewHolder)
    }

    private val title = view.findViewById<TextView>(R.id.doc_data_title)
    private val pageCount = view.findViewById<TextView>(R.id.doc_data_pages)
    private val status = view.findViewById<TextView>(R.id.doc_data_status)
    private val thumbnail = view.findViewById<ImageView>(R.id.doc_data_thumbnail)
    private var firstPage: ScanData? = null

    init {
        view.setOnClickListener { listener.onDocClicked(this) }
        view.findViewById<View>(R.id.doc_data_add_page).setOnClickListener { listener.onAddPageClicked(this) }
        view.findViewById<View>(R.id.doc_data_delete).setOnClickListener { listener.onDeleteClicked(this) }
    }

    /** The document's first page, once its pages are bound. */
    fun scanData(): ScanData? = firstPage

    fun bind(docData: DocData, pages: List<ScanData>) {
        val page = pages.firstOrNull()
        firstPage = page
        title.text = docData.name()
        pageCount.text = itemView.resources.getQuantityString(R.plurals.scanner_doc_pages, pages.size, pages.size)
        status.setText(when {
            docData.isSent() -> R.string.scanner_doc_sent
            docData.isSendFailed() -> R.string.scanner_doc_send_failed
            else -> R.string.scanner_doc_not_sent
        })
        thumbnail.setImageDrawable(null)
        // A row rebound to another document before its thumbnail arrives keeps the new one.
        page?.let { bitmapLoader.load(it, Consumer { bitmap -> if (firstPage === it) thumbnail.setImageBitmap(bitmap) }) }
    }
}
