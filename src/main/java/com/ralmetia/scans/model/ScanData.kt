package com.ralmetia.scans.model

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/**
 * One page of a scanned document: the photo as taken (image 1), the page cropped from it
 * (image 0), and where the page stands in its document.
 */
data class ScanData(
    private val docId: Long = 0,
    private val page: Int = 1,
    private val pages: Int = 1,
    private val originalPath: String? = null,
    private val croppedPath: String? = null
) : Serializable {
    fun docId(): Long = docId

    fun pageNumber(): Int = page

    fun pageCount(): Int = pages

    fun imagePath(index: Int): String? = if (index == 0) croppedPath else originalPath

    /** A new, empty page after the document's last one, for the capture screen to fill. */
    fun nextPage(): ScanData = ScanData(docId, pages + 1, pages + 1)

    fun withDoc(docId: Long, croppedPath: String): ScanData = copy(docId = docId, croppedPath = croppedPath)

    fun withPageCount(count: Int): ScanData = copy(pages = count)

    fun addToIntent(intent: Intent) {
        intent.putExtra(KEY, this)
    }

    companion object {
        private const val KEY = "scan_data"

        fun fromExtras(extras: Bundle?): ScanData? = extras?.getSerializable(KEY) as? ScanData
    }
}
