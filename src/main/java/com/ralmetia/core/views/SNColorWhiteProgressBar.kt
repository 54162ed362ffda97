/*
 * A ProgressBar that spins without end, in the small style by default, and tints its indeterminate
 * drawable white. Passing another defStyleAttr changes the style but keeps the white tint.
 */
package com.ralmetia.core.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Indeterminate spinner drawn in white, for dark toolbars.
 */
class SNColorWhiteProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleSmall
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
    }
}
