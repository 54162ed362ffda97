/*
 * Runs the crop screen under Robolectric on a blank 400 by 600 photo written to app storage,
 * checking the detected handles, a handle drag, the straightened page and the screen each button
 * opens, plus failures to load or to crop. Each test builds the screen through open, which marks
 * the intent as coming from the camera and adds the scan's extras. Touch points are mapped from
 * photo to view coordinates with the image view's matrix, so drags land on the handles whatever
 * scale the view draws at.
 */
package com.ralmetia.scanner

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.app.R
import com.ralmetia.scanner.controllers.CameraActivity
import com.ralmetia.scanner.controllers.CropActivity
import com.ralmetia.scanner.controllers.DocReviewActivity
import com.ralmetia.scanner.controllers.ScannerTipsActivity
import com.ralmetia.scanner.views.CropImageView
import com.ralmetia.scanner.views.MagnifierView
import com.ralmetia.scans.model.ScanData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CropActivityTest {
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A 400 x 600 photo of a page, as the capture screen saves it. */
    private fun photo(): File = File(app.filesDir, "photo.png").also { file ->
        file.outputStream().use { Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun open(scan: ScanData): CropActivity {
        val intent = Intent(app, CropActivity::class.java).putExtra("from_camera", true)
        scan.addToIntent(intent)
        return Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
    }

    /**
     * Only the latest dialog is checked; false when no dialog has been shown.
     */
    private fun progressShowing(): Boolean = ShadowDialog.getLatestDialog()?.isShowing == true

    private fun cropButton(activity: CropActivity) = activity.findViewById<TextView>(R.id.scanner_crop_crop)

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time are the same and meta state is 0; each event is a single
        // pointer dispatched straight to the view.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun cropShowsTheDetectedPageCropsToTheHandlesAndOpensTheNextScreen() {
        val photo = photo()
        val activity = open(ScanData(originalPath = photo.path))
        waitUntil { cropButton(activity).visibility == View.VISIBLE }
        assertFalse(progressShowing())
        val image = activity.findViewById<CropImageView>(R.id.scanner_crop_image_view)
        // On a blank photo the handles sit on the photo's corners, clockwise from the top left, in
        // photo coordinates.
        assertEquals(listOf(PointF(0f, 0f), PointF(400f, 0f), PointF(400f, 600f), PointF(0f, 600f)), image.cropHandles.toList())

        // Dragging the top right handle to (300, 100) of the photo shows the magnifier meanwhile.
        val magnifier = activity.findViewById<MagnifierView>(R.id.scanner_crop_magnifier)
        // mapPoints rewrites the array in place, turning photo coordinates into view coordinates.
        val from = floatArrayOf(400f, 0f).also { image.imageMatrix.mapPoints(it) }
        val to = floatArrayOf(300f, 100f).also { image.imageMatrix.mapPoints(it) }
        touch(image, MotionEvent.ACTION_DOWN, from[0], from[1])
        touch(image, MotionEvent.ACTION_MOVE, to[0], to[1])
        // The magnifier is visible only while dragging and is hidden again on release.
        assertEquals(View.VISIBLE, magnifier.visibility)
        touch(image, MotionEvent.ACTION_UP, to[0], to[1])
        assertEquals(View.INVISIBLE, magnifier.visibility)
        assertTrue(image.hasBeenMoved)
        // The 0.5 delta absorbs rounding from mapping to view coordinates and back.
        assertEquals(300f, image.cropHandles[1].x, 0.5f)
        assertEquals(100f, image.cropHandles[1].y, 0.5f)
        // Sets the bottom right handle directly, leaving corners (0, 0), (300, 100), (300, 500)
        // and (0, 600).
        image.cropHandles[2].set(300f, 500f)

        cropButton(activity).performClick()
        waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ScannerTipsActivity::class.java.name, next.component?.className)
        // Before the tips have been seen, a crop opens the tips screen at step 20, while the tips
        // button asks for step 10.
        assertEquals(20, next.getIntExtra("tip_step", 0))
        // The page is the quadrilateral straightened: as wide as its top edge, as high as its left one.
        val page = BitmapFactory.decodeFile(ScanData.fromExtras(next.extras)!!.imagePath(0))
        // The top edge runs from (0, 0) to (300, 100), so its length is the square root of 100000,
        // about 316.2, giving 316; the left edge from (0, 0) to (0, 600) gives 600.
        assertEquals(316, page.width)
        assertEquals(600, page.height)

        // Once the tips were seen, a crop opens the review; retake and tips open their screens.
        GlobalApplication.appComponent().prefs.putBoolean(PrefKey.HAS_SEEN_SCANNER_TIPS, true)
        val second = open(ScanData(originalPath = photo.path))
        waitUntil { cropButton(second).visibility == View.VISIBLE }
        cropButton(second).performClick()
        waitUntil { second.isFinishing }
        val review = shadowOf(second).nextStartedActivity
        assertEquals(DocReviewActivity::class.java.name, review.component?.className)
        assertTrue(review.getBooleanExtra("FROM_SCANNER", false))

        val third = open(ScanData(originalPath = photo.path))
        // Retake does not wait for detection; it starts the capture screen with the same photo as
        // image path 1.
        third.findViewById<View>(R.id.scanner_crop_retake).performClick()
        val retake = shadowOf(third).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, retake.component?.className)
        assertEquals(photo.path, ScanData.fromExtras(retake.extras)!!.imagePath(1))
        val fourth = open(ScanData(originalPath = photo.path))
        fourth.findViewById<View>(R.id.scanner_crop_tips).performClick()
        assertEquals(10, shadowOf(fourth).nextStartedActivity.getIntExtra("tip_step", 0))
    }

    @Test
    fun aFailedLoadOrCropClosesItsDialogAndSaysSo() {
        // The path names a file that was never written, so loading fails: a toast, no progress
        // dialog, and the crop button left invisible.
        val missing = open(ScanData(originalPath = File(app.filesDir, "gone.png").path))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The page could not be loaded.", ShadowToast.getTextOfLatestToast())
        assertFalse(progressShowing())
        assertEquals(View.INVISIBLE, cropButton(missing).visibility)

        val photo = photo()
        val activity = open(ScanData(originalPath = photo.path))
        waitUntil { cropButton(activity).visibility == View.VISIBLE }
        // Deleting the photo after detection makes the crop itself fail, and the activity stays
        // open.
        photo.delete()
        cropButton(activity).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The page could not be cropped." }
        assertFalse(progressShowing())
        assertFalse(activity.isFinishing)
    }
}
