package com.ralmetia.common.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

fun View.hide() {
    visibility = View.GONE
}

fun Drawable.applyTint(color: Int, mode: BlendModeCompat) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}

fun String?.orDefault(default: () -> String): String = if (isNullOrBlank()) default() else this

/** The text itself, or for "res:name" the string resource of that name in the view's app. */
fun String.resolveFor(view: TextView): String = StringUtils.resolve(this, view.context)
