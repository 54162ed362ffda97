/*
 * Keeps session values as strings in the private "auth" shared preferences. Writes use apply, so
 * reads see them at once while disk storage happens asynchronously, and clear removes every key.
 */
package com.ralmetia.auth.utils

import android.content.Context
import com.ralmetia.GlobalApplication

/** Stores the session's values (token, account type, the user's guid) on the device. */
class AuthTokenStore(app: GlobalApplication) {
    private val store = app.getSharedPreferences("auth", Context.MODE_PRIVATE)

    fun getValue(key: String): String? = store.getString(key, null)

    /**
     * Storing null removes the key, so getValue returns null for it afterwards.
     */
    fun setValue(key: String, value: String?) {
        store.edit().putString(key, value).apply()
    }

    /**
     * The session counts as signed in exactly when a token is stored.
     */
    fun isAuthenticated(): Boolean = getValue(TOKEN) != null

    fun clear() {
        store.edit().clear().apply()
    }

    companion object {
        const val TOKEN = "token"
        const val ACCOUNT_TYPE = "account_type"
        const val GUID = "guid"
    }
}
