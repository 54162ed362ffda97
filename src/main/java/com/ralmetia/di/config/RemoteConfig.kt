package com.ralmetia.di.config

import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs

/**
 * The app settings the server gives with the signed-in user (GET /app_api/v1/user, kept by
 * FeatureUtils.refreshFeatures as "key=value" entries).
 */
class RemoteConfig(private val prefs: Prefs) {
    /** The setting's value, or an empty string when the server gave none. */
    fun getString(key: String): String =
        prefs.getStringSet(PrefKey.REMOTE_CONFIG).firstOrNull { it.startsWith("$key=") }?.substringAfter('=') ?: ""
}
