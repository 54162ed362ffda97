package com.ralmetia.auth.utils

import android.content.Context
import com.ralmetia.GlobalApplication

/**
 * The server environment the app talks to. Its base URL (without a trailing slash) is a setting
 * kept on the device, so a run or a test can point the app at another server.
 */
class EnvCache(app: GlobalApplication) {
    private val store = app.getSharedPreferences("env", Context.MODE_PRIVATE)

    var baseUrl: String
        get() = (store.getString(BASE_URL, null) ?: DEFAULT_BASE_URL).trimEnd('/')
        set(value) {
            store.edit().putString(BASE_URL, value).apply()
        }

    fun currentEnvironment(): String = "environment: $baseUrl"

    companion object {
        private const val BASE_URL = "base_url"
        const val DEFAULT_BASE_URL = "https://api.lending-app.example"
    }
}
