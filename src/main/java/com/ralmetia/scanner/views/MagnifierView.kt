/*
 * Draws a circular, zoomed view of the source CropImageView's bitmap, centred on the focus point,
 * with crosshairs through the middle. CropImageView calls show on each drag move and hide on
 * release. setMagnifyView must be called first, or nothing is drawn.
 */
package com.ralmetia.scanner.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View

/**
 * A round close-up of the crop view's photo around the handle being dragged, so that the user
 * can put it exactly on the page's corner. Hidden while no handle is dragged.
 */
class MagnifierView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var source: CropImageView? = null
    private var focus: PointF? = null
    private val lens = Path()
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.CYAN
        strokeWidth = resources.displayMetrics.density
    }

    init {
        visibility = INVISIBLE
    }

    fun setMagnifyView(view: CropImageView) {
        source = view
    }

    fun show(point: PointF) {
        focus = point
        visibility = VISIBLE
        invalidate()
    }

    fun hide() {
        visibility = INVISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        // Only a BitmapDrawable source can be magnified. Any other source, or no focus yet, draws
        // nothing.
        val photo = (source?.drawable as? BitmapDrawable)?.bitmap ?: return
        val point = focus ?: return
        val cx = width / 2f
        val cy = height / 2f
        canvas.save()
        lens.reset()
        lens.addCircle(cx, cy, minOf(cx, cy), Path.Direction.CW)
        canvas.clipPath(lens)
        // Point p is placed at the centre. With focus (500,300) in a 200x200 view, the offset is
        // (100 - 1000, 100 - 600) = (-900,-500), so 2 x 500 - 900 = 100 and 2 x 300 - 500 = 100.
        canvas.translate(cx - point.x * ZOOM, cy - point.y * ZOOM)
        canvas.scale(ZOOM, ZOOM)
        canvas.drawBitmap(photo, 0f, 0f, null)
        // Restoring drops the clip, so the crosshairs cross the whole view.
        canvas.restore()
        canvas.drawLine(cx, 0f, cx, height.toFloat(), crossPaint)
        canvas.drawLine(0f, cy, width.toFloat(), cy, crossPaint)
    }

    private companion object {
        /**
         * Scales from photo pixels, not from the crop view's fitted size: each photo pixel covers
         * two view pixels.
         */
        const val ZOOM = 2f
    }
}
