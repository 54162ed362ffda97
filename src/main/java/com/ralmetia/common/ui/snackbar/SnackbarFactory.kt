package com.ralmetia.common.ui.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The app's snackbars: a message at the bottom of the screen that holds [view]. */
object SnackbarFactory {
    fun make(view: View, text: String): Snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
}
