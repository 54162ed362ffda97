/*
 * offColorFor gives R.color.gray and onColorFor gives R.color.theme_color, each resolved through
 * the view's own context so that its theme applies.
 */
package com.ralmetia.core.views

import android.view.View
import androidx.core.content.ContextCompat
import com.ralmetia.loans.client.R

/** The colors of the bottom navigation's tabs. */
object BottomNavUtils {
    fun offColorFor(view: View): Int = ContextCompat.getColor(view.context, R.color.gray)

    fun onColorFor(view: View): Int = ContextCompat.getColor(view.context, R.color.theme_color)
}
