package com.ralmetia.scanner.utils

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import borrowercontext.BorrowerContextRepository
import com.google.gson.Gson
import com.ralmetia.loans.client.app.R
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.scans.model.DocData
import com.ralmetia.scans.model.ScanData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The scanner's logic and its store on the device: pages are image files in the app's storage,
 * and the documents and their pages are listed in a small JSON index beside them. Work runs on
 * an io thread; results come back on the main thread.
 */
class ScannerUtils(private val app: Application, private val borrowerContexts: BorrowerContextRepository) {
    /** A photo and the corners of the page found in it; a default crop was not detected. */
    class CropResult(val bitmap: Bitmap?, val isDefaultCrop: Boolean, val edges: CropPoints?)

    class NotAPdfException : Exception("The file is not a PDF")

    private class Index(
        var lastId: Long = 0,
        val docs: MutableList<DocData> = mutableListOf(),
        val pages: MutableList<ScanData> = mutableListOf()
    )

    private val dir = File(app.filesDir, "scans")
    private val indexFile = File(dir, "index.json")
    private val gson = Gson()
    private var selectedDoc: DocData? = null

    /**
     * STAND-IN: no served package finds a page in a photo here, so the page found is the whole
     * image, given as a default crop; the user drags the handles onto the page's corners.
     */
    fun detectPage(path: String): Single<CropResult> = onMain {
        val bitmap = decode(path)
        val edges = CropPoints()
        val w = bitmap.width.toDouble()
        val h = bitmap.height.toDouble()
        listOf(0.0 to 0.0, w to 0.0, w to h, 0.0 to h).forEachIndexed { i, (x, y) ->
            edges.corners[i].x = x
            edges.corners[i].y = y
        }
        CropResult(bitmap, true, edges)
    }

    /**
     * Straightens the part of the page's photo within the four points into an upright page and
     * saves it as that page of its document. A scan of no stored document starts one: the
     * selected document if there is one, else a new one.
     */
    fun crop(scanData: ScanData, points: CropPoints): Single<ScanData> = onMain {
        val page = perspectiveCrop(decode(scanData.imagePath(1) ?: ""), points)
        synchronized(this) {
            val index = readIndex()
            val doc = index.docs.firstOrNull { it.id() == scanData.docId() }
                ?: (selectedDoc ?: newDoc(app.getString(R.string.scanner_doc_name, DateFormat.getDateTimeInstance().format(Date()))))
                    .withId(++index.lastId).also { index.docs += it }
            dir.mkdirs()
            val file = File(dir, "page_${doc.id()}_${scanData.pageNumber()}.jpg")
            file.outputStream().use { page.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val saved = scanData.withDoc(doc.id(), file.path)
            index.pages.removeAll { it.docId() == doc.id() && it.pageNumber() == saved.pageNumber() }
            index.pages += saved
            writeIndex(index)
            saved
        }
    }

    /** The next scan starts a new document. */
    fun startNewScan() {
        selectedDoc = null
    }

    /** The document that scans without a stored document go into. */
    fun setSelectedDoc(doc: DocData) {
        selectedDoc = doc
    }

    fun getDocs(): Single<List<DocData>> = docsWhere { true }

    fun getLoanDocs(loanGuid: String): Single<List<DocData>> = docsWhere { it.loanGuid() == loanGuid }

    fun getLoanAppDocs(loanAppGuid: String): Single<List<DocData>> = docsWhere { it.loanAppGuid() == loanAppGuid }

    /** The document's pages in order, each knowing the page count. */
    fun getPages(docId: Long): Single<List<ScanData>> = onMain {
        val pages = synchronized(this) { readIndex().pages }.filter { it.docId() == docId }.sortedBy { it.pageNumber() }
        pages.map { it.withPageCount(pages.size) }
    }

    /** The cropped page, or the photo when it has not been cropped. */
    fun loadBitmap(scanData: ScanData): Single<Bitmap> = onMain {
        decode(scanData.imagePath(0) ?: scanData.imagePath(1) ?: "")
    }

    /** Removes the document, its pages and their files. */
    fun deleteDoc(doc: DocData): Completable = Completable.fromAction {
        synchronized(this) {
            val index = readIndex()
            index.docs.removeAll { it.id() == doc.id() }
            index.pages.filter { it.docId() == doc.id() }.forEach { page ->
                page.imagePath(0)?.let { File(it).delete() }
                index.pages.remove(page)
            }
            writeIndex(index)
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Copies a PDF shared from another app into the app's storage as a new document. */
    fun loadDocData(context: Context, uri: Uri): Single<DocData> = onMain {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw FileNotFoundException(uri.toString())
        if (bytes.size < 4 || String(bytes, 0, 4, Charsets.US_ASCII) != "%PDF") throw NotAPdfException()
        dir.mkdirs()
        val file = File(dir, "shared_${System.currentTimeMillis()}.pdf")
        file.writeBytes(bytes)
        newDoc(uri.lastPathSegment ?: file.name, file.path)
    }

    /** A new document, made for the loan or loan app of the borrower context chosen now. */
    private fun newDoc(name: String, pdfPath: String? = null): DocData {
        val context = borrowerContexts.observeBorrowerContext().value
        return DocData(
            name = name,
            loanGuid = context.guid.takeIf { context.contextType == HeaderMessage.ContextType.LOAN },
            loanAppGuid = context.guid.takeIf { context.contextType == HeaderMessage.ContextType.LOAN_APP },
            pdfPath = pdfPath
        )
    }

    private fun docsWhere(filter: (DocData) -> Boolean): Single<List<DocData>> = onMain {
        synchronized(this) { readIndex().docs }.filter(filter).sortedByDescending { it.id() }
    }

    private fun perspectiveCrop(photo: Bitmap, points: CropPoints): Bitmap {
        val c = points.corners
        fun side(a: Int, b: Int) = hypot(c[a].x - c[b].x, c[a].y - c[b].y)
        val width = max(side(0, 1), side(3, 2)).roundToInt().coerceAtLeast(1)
        val height = max(side(0, 3), side(1, 2)).roundToInt().coerceAtLeast(1)
        val source = FloatArray(8) { i -> (if (i % 2 == 0) c[i / 2].x else c[i / 2].y).toFloat() }
        val w = width.toFloat()
        val h = height.toFloat()
        val matrix = Matrix()
        matrix.setPolyToPoly(source, 0, floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h), 0, 4)
        val page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(page).drawBitmap(photo, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return page
    }

    private fun decode(path: String): Bitmap {
        if (!File(path).isFile) throw FileNotFoundException(path)
        return BitmapFactory.decodeFile(path) ?: throw IOException("Not an image: $path")
    }

    private fun readIndex(): Index =
        if (indexFile.isFile) gson.fromJson(indexFile.readText(), Index::class.java) else Index()

    private fun writeIndex(index: Index) {
        dir.mkdirs()
        indexFile.writeText(gson.toJson(index))
    }

    private fun <T : Any> onMain(work: () -> T): Single<T> =
        Single.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
