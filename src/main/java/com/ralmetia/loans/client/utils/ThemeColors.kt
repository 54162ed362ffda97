/*
 * Resolves a color resource to an ARGB int through ContextCompat.
 */
package com.ralmetia.loans.client.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colors of the app's theme. */
object ThemeColors {
    object ColorLookup {
        /**
         * A null context throws at the !!.
         */
        fun resolveColor(context: Context?, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context!!, colorRes)
    }
}
