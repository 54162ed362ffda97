/*
 * A ProgressBar made indeterminate in init, using the platform's standard progressBarStyle by
 * default and leaving its color to the theme.
 */
package com.ralmetia.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The app's indeterminate spinner. */
class SNProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
