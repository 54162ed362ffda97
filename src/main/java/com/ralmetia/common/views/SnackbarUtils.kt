package com.ralmetia.common.views

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

/** Builds the app's snackbars. */
object SnackbarUtils {
    /** A snackbar with the icon before its text, shown for duration ms once the caller shows it. */
    fun make(view: View, message: String, icon: Drawable, duration: Int): Snackbar =
        Snackbar.make(view, message, duration).apply {
            this.view.findViewById<TextView>(R.id.snackbar_text)?.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
            }
        }

    fun show(view: View, message: String): Snackbar =
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply { show() }
}
