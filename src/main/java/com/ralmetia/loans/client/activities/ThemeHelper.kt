/*
 * Looks up a color resource as an ARGB int through ResourcesCompat, passing no theme.
 */
package com.ralmetia.loans.client.activities

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/** Colors of the app's theme. */
object ThemeHelper {
    fun getColor(resources: Resources, @ColorRes id: Int): Int = ResourcesCompat.getColor(resources, id, null)
}
