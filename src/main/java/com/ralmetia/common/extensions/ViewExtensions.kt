package com.ralmetia.common.extensions

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun Float.dpToPxF(resources: Resources): Float = this * resources.displayMetrics.density

fun View.show() {
    visibility = View.VISIBLE
}

/** Sets the image by resource id; 0 (no such drawable) leaves the view empty. */
fun ImageView.setImageDrawable(@DrawableRes id: Int) {
    setImageResource(id)
}

/** The margins below are in dp; a view without layout params gets full-width ones. */
fun View.setMarginLeft(dp: Int) = updateMargins { it.leftMargin = dpToPx(dp) }

fun View.setMarginRight(dp: Int) = updateMargins { it.rightMargin = dpToPx(dp) }

fun View.setMarginTop(dp: Int) = updateMargins { it.topMargin = dpToPx(dp) }

private fun View.dpToPx(dp: Int): Int = dp.toFloat().dpToPxF(resources).toInt()

/** Sets some of the view's margins, in pixels; a view without layout params gets full-width ones. */
internal fun View.updateMargins(update: (ViewGroup.MarginLayoutParams) -> Unit) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    update(params)
    layoutParams = params
}
