package com.ralmetia.auth.views

import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Grows a splash band from the given scale (a thin strip when yScale is small) to its full size,
 * anchored at the bottom of the view.
 */
class SplashShapeAnimation(
    private val view: ThemedSplashView,
    private val xScale: Float,
    private val yScale: Float
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val sx = xScale + (1f - xScale) * interpolatedTime
        val sy = yScale + (1f - yScale) * interpolatedTime
        t.matrix.setScale(sx, sy, view.width / 2f, view.height.toFloat())
    }
}
