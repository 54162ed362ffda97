package com.ralmetia.common.utils

import androidx.appcompat.app.AppCompatDelegate

/** Applies the settings the user saved on the device. */
object SettingsUtils {
    /** Restores the saved night mode (one of AppCompatDelegate's MODE_NIGHT values). */
    fun restore(nightMode: Int) {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
