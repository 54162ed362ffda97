/*
 * Lets the user adjust the crop corners of a scanned page, then crops it and moves on. On create
 * or on a new intent, loadIntentData reads the camera flag, ScanData and DocData from the intent
 * extras and starts scannerUtils.detectPage. The result places the image and the corner handles
 * and reveals the Crop button. Crop sends the handle positions to scannerUtils.crop, and the
 * returned ScanData is forwarded to the review or tips screen. All subscriptions go through
 * addDisposable, and one progressDialog field is shared by the detect and crop phases.
 */
package com.ralmetia.scanner.controllers

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.loans.client.app.R
import com.ralmetia.scanner.utils.CropPoints
import com.ralmetia.scanner.utils.ScannerUtils
import com.ralmetia.scanner.views.CropImageView
import com.ralmetia.scanner.views.MagnifierView
import com.ralmetia.scans.model.DocData
import com.ralmetia.scans.model.ScanData
import io.reactivex.functions.Consumer
import javax.inject.Inject

class CropActivity : BaseActivity() {
    private var pageIndexView: TextView? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Set only from the "from_camera" extra; it decides whether Retake reopens the page screen or
     * just closes this one.
     */
    private var fromCamera = false
    private var scanData: ScanData? = null
    private var docData: DocData? = null
    @Inject
    lateinit var scannerUtils: ScannerUtils
    @Inject
    lateinit var prefs: Prefs
    /**
     * Written by showCropResult: true when the detection result is not the default crop.
     */
    private var autoDetected = true
    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        // The dialog is shown before the layout is set. It is dismissed once a detection result is
        // displayed or has failed, or in onDestroy.
        progressDialog = ProgressDialog.show(this, R.string.progress_detect_page)
        setContentView(R.layout.scanner_crop)
        pageIndexView = findViewById<TextView>(R.id.scanner_page_index)
        findViewById<TextView>(R.id.scanner_crop_retake).setOnClickListener { onRetakeClicked(it) }
        findViewById<TextView>(R.id.scanner_crop_crop).setOnClickListener { onCropClicked(it) }
        // Hidden until showCropResult makes it visible, so cropping cannot start before a
        // detection result has placed the handles.
        findViewById<TextView>(R.id.scanner_crop_crop).visibility = View.INVISIBLE
        findViewById<ImageButton>(R.id.scanner_crop_tips).setOnClickListener { onTipsClicked(it) }
        // The image view and the magnifier are linked both ways, each given a reference to the
        // other.
        findViewById<CropImageView>(R.id.scanner_crop_image_view)
                .setMagnifierView(findViewById<MagnifierView>(R.id.scanner_crop_magnifier))
        findViewById<MagnifierView>(R.id.scanner_crop_magnifier)
                .setMagnifyView(findViewById<CropImageView>(R.id.scanner_crop_image_view))
        loadIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgress()
    }

    private fun reportError(e: Throwable) {
        e.printStackTrace()
        analytics.logException(e)
    }

    private fun onLoadError(e: Throwable) {
        reportError(e)
        dismissProgress()
        Toast.makeText(this, R.string.scanner_load_failed, Toast.LENGTH_LONG).show()
    }

    private fun onRetakeClicked(view: View) {
        if (fromCamera) {
            analytics.logEvent("SCAN_image_retake")
            // Opens the activity class given by PageActivityLocator with the same scan and
            // document extras, and closes this screen so the retake replaces it.
            val intent = Intent(this, PageActivityLocator.activityClass())
            scanData?.addToIntent(intent)
            docData?.addToIntent(intent)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    private fun onDetectResult(result: ScannerUtils.CropResult) {
        showCropResult(result)
    }

    private fun onCropClicked(view: View) {
        val bundle = Bundle()
        // Records whether the user dragged any handle away from the detected corners.
        bundle.putBoolean("scanner_crop_user_changed",
                findViewById<CropImageView>(R.id.scanner_crop_image_view).hasBeenMoved)
        analytics.logEvent("SCAN_crop", bundle)
        // This overwrites the field that held the detect dialog, and dismissProgress then acts on
        // the cropping dialog; it is closed by an error or by onDestroy.
        progressDialog = ProgressDialog.show(this, R.string.progress_cropping)
        progressDialog?.setCancelable(false)
        val points = buildCropPoints()
        // With no scan data from the intent, a fresh ScanData is built and
        // scannerUtils.startNewScan() runs inside its apply block before the crop is requested.
        addDisposable(scannerUtils.crop(scanData ?: ScanData().apply {
            scannerUtils.startNewScan()
        }, points)
                .subscribe(
                        { this.openNextScreen(it) },
                        { this.onCropError(it) }
                ))
    }

    private fun openNextScreen(scanData: ScanData) {
        var intent: Intent
        // Users who have not yet seen the scanner tips are sent to the tips screen at step 20;
        // otherwise the cropped scan goes straight to review.
        if (prefs.getBoolean(PrefKey.HAS_SEEN_SCANNER_TIPS)) {
            intent = Intent(this, DocReviewActivity::class.java)
            intent.putExtra("FROM_SCANNER", true)
        } else {
            intent = Intent(this, ScannerTipsActivity::class.java)
            intent.putExtra("tip_step", 20)
        }
        // Forwards the ScanData returned by the crop, not the one read from the intent.
        scanData.addToIntent(intent)
        docData?.addToIntent(intent)
        startActivity(intent)
        finish()
    }

    private fun onCropError(e: Throwable) {
        reportError(e)
        dismissProgress()
        Toast.makeText(this, R.string.scanner_crop_failed, Toast.LENGTH_LONG).show()
    }

    private fun onTipsClicked(view: View) {
        val intent = Intent(this, ScannerTipsActivity::class.java)
        intent.putExtra("tip_step", 10)
        scanData?.addToIntent(intent)
        docData?.addToIntent(intent)
        startActivity(intent)
        finish()
    }

    /**
     * Copies each handle's float position into the matching CropPoints corner as a double, index
     * by index, so the handle order defines the corner order.
     */
    private fun buildCropPoints(): CropPoints {
        val points = CropPoints()
        val cropHandles = findViewById<CropImageView>(R.id.scanner_crop_image_view).cropHandles
        for (i in cropHandles.indices) {
            points.corners[i].x = cropHandles[i].x.toDouble()
            points.corners[i].y = cropHandles[i].y.toDouble()
        }
        return points
    }

    private fun showCropResult(result: ScannerUtils.CropResult) {
        val imageView = findViewById<CropImageView>(R.id.scanner_crop_image_view)
        var bitmap: Bitmap? = result.bitmap
        // A missing bitmap is replaced by a 1x1 ARGB_8888 bitmap so the view always has an image.
        if (bitmap == null) bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        imageView.setImageBitmap(bitmap)
        this.autoDetected = !result.isDefaultCrop
        val orderedEdges = result.edges

        // With null edges the handles keep their current positions.
        if (orderedEdges != null) {
            for (i in orderedEdges.corners.indices) {
                findViewById<CropImageView>(R.id.scanner_crop_image_view).cropHandles[i].x =
                    orderedEdges.corners[i].x.toFloat()
                findViewById<CropImageView>(R.id.scanner_crop_image_view).cropHandles[i].y =
                    orderedEdges.corners[i].y.toFloat()
            }
        }
        // Resets the zoom to 1 so the new image and handles are shown unscaled.
        findViewById<CropImageView>(R.id.scanner_crop_image_view).setZoom(1f)
        dismissProgress()
        findViewById<TextView>(R.id.scanner_crop_crop).visibility = View.VISIBLE
    }

    private fun dismissProgress() {
        // Acts only on a dialog that is present and showing, so it can run after an error and
        // again in onDestroy.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    private fun loadIntentData() {
        // The flag is overwritten only when the extra is present, so a new intent without it keeps
        // the earlier value.
        if (intent.hasExtra("from_camera")) {
            fromCamera = intent.getBooleanExtra("from_camera", false)
        }
        scanData = ScanData.fromExtras(intent.extras)
        docData = DocData.fromExtras(intent.extras)
        if (pageIndexView != null) {
            // With null scan data, both format arguments are passed as null.
            pageIndexView!!.text = getString(R.string.page_index, scanData?.pageNumber(), scanData?.pageCount())
        }
        // With no scan data, or a null path for page 1, an empty string is handed to detectPage;
        // success goes to onDetectResult and failure to onLoadError.
        addDisposable(scannerUtils.detectPage(if(scanData != null)scanData!!.imagePath(1) ?: "" else "").subscribe(
                Consumer { result -> onDetectResult(result) },
                Consumer { error -> onLoadError(error) }
        ))
    }

    /**
     * Reuses this instance: the intent is replaced first so that loadIntentData reads the new
     * extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent) // Update this activity's intent
        loadIntentData()
    }

    // Releases the drawable's callback to the image view.
    override fun onStop() {
        super.onStop()
        if (
        findViewById<CropImageView>(R.id.scanner_crop_image_view) != null &&
            findViewById<CropImageView>(R.id.scanner_crop_image_view).drawable != null
            ) {
            findViewById<CropImageView>(R.id.scanner_crop_image_view).drawable.setCallback(null)
        }
    }

    companion object
}
