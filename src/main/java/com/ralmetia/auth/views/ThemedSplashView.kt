package com.ralmetia.auth.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * One coloured band of the splash background, along the bottom of the view. Its top edge slopes
 * up to the left (orientation 2) or to the right (orientation 4); any other orientation is flat.
 */
class ThemedSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    var orientation: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    fun applyColor(@ColorRes colorRes: Int, context: Context) {
        paint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val (leftTop, rightTop) = when (orientation) {
            2 -> 0f to h / 2
            4 -> h / 2 to 0f
            else -> 0f to 0f
        }
        path.reset()
        path.moveTo(0f, leftTop)
        path.lineTo(w, rightTop)
        path.lineTo(w, h)
        path.lineTo(0f, h)
        path.close()
        canvas.drawPath(path, paint)
    }
}
