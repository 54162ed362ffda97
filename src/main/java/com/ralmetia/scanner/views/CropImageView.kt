/*
 * Lets the user place four crop corners on a photo. fitImage builds one image matrix that scales
 * the drawable to fit the view, centres it and applies the zoom; it reruns whenever the bitmap,
 * the size or the zoom changes. Handles stay in photo pixels: onDraw maps them forward through
 * that matrix, and touches map back through its inverse. Each drag move feeds the attached
 * magnifier.
 */
package com.ralmetia.scanner.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.hypot
import kotlin.math.min

/**
 * Shows a page's photo fitted to the view with four handles that the user drags onto the page's
 * corners. Handle positions are in the photo's pixels; while one is dragged the magnifier shows
 * the photo around it.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * The outline joins the handles in index order 0-1-2-3, so callers must set them going round
     * the page. All four start at (0,0).
     */
    val cropHandles = Array(4) { PointF() }

    /**
     * This is set on the first drag move and is never cleared in this class.
     */
    var hasBeenMoved = false
        private set

    private var magnifier: MagnifierView? = null
    private var zoom = 1f
    private var dragged = -1
    /**
     * This is 32 dp in pixels: how near a handle a touch must land to grab it. The circles are
     * drawn at half this radius.
     */
    private val touchRadius = 32 * resources.displayMetrics.density
    private val outline = Path()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.CYAN
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    init {
        // MATRIX makes the view draw through imageMatrix exactly as fitImage sets it.
        scaleType = ScaleType.MATRIX
    }

    fun setMagnifierView(view: MagnifierView) {
        magnifier = view
    }

    /** Zoom over the fitted photo; 1 fits the whole photo in the view. */
    fun setZoom(value: Float) {
        zoom = value
        fitImage()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    private fun fitImage() {
        val image = drawable ?: return
        // Before layout, or with an empty drawable, there is nothing to fit. The next size change
        // or bitmap reruns this.
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        // Example: a 1080x1920 view, a 4000x3000 photo and zoom 1 give scale = min(0.27, 0.64) =
        // 0.27. That is an 1080x810 image, shifted down (1920 - 810) / 2 = 555.
        val scale = min(width.toFloat() / image.intrinsicWidth, height.toFloat() / image.intrinsicHeight) * zoom
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - image.intrinsicWidth * scale) / 2, (height - image.intrinsicHeight * scale) / 2)
        }
        invalidate()
    }

    /** The handles as drawn, in the view's pixels. */
    private fun handlesOnScreen(): FloatArray {
        val points = FloatArray(8) { i -> if (i % 2 == 0) cropHandles[i / 2].x else cropHandles[i / 2].y }
        // This converts the photo coordinates to view coordinates in place.
        imageMatrix.mapPoints(points)
        return points
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawable == null) return
        val p = handlesOnScreen()
        outline.reset()
        outline.moveTo(p[0], p[1])
        for (i in 1..3) outline.lineTo(p[2 * i], p[2 * i + 1])
        outline.close()
        canvas.drawPath(outline, linePaint)
        for (i in 0..3) canvas.drawCircle(p[2 * i], p[2 * i + 1], touchRadius / 2, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = drawable ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val p = handlesOnScreen()
                val distances = (0..3).map { hypot(p[2 * it] - event.x, p[2 * it + 1] - event.y) }
                val nearest = distances.indices.minByOrNull { distances[it] } ?: -1
                // A drag starts only within touchRadius of the nearest handle. Returning false
                // otherwise means this view gets no further events of that gesture.
                dragged = if (distances[nearest] <= touchRadius) nearest else -1
                return dragged >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragged >= 0) {
                val inverse = Matrix()
                // The inverse matrix maps the finger back into photo pixels, and coerceIn keeps
                // the handle on the photo.
                imageMatrix.invert(inverse)
                val point = floatArrayOf(event.x, event.y)
                inverse.mapPoints(point)
                cropHandles[dragged].set(
                    point[0].coerceIn(0f, image.intrinsicWidth.toFloat()),
                    point[1].coerceIn(0f, image.intrinsicHeight.toFloat())
                )
                hasBeenMoved = true
                magnifier?.show(cropHandles[dragged])
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragged = -1
                magnifier?.hide()
            }
        }
        // Events after a grabbed down are consumed, even when no handle moved.
        return true
    }
}
