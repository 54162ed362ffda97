/*
 * Stores settings in one private SharedPreferences file, each under its PrefKey's enum name.
 * Writes use apply(), so a read right after sees the new value while the disk write may still be
 * pending. Missing keys read as null, false, 0 or an empty set. The saved night mode reads as
 * MODE_NIGHT_FOLLOW_SYSTEM while it is unset.
 */
package com.ralmetia.core.data

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.ralmetia.GlobalApplication

/** The app's preferences on the device, read and written by PrefKey. */
class Prefs(app: GlobalApplication) {
    private val store = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    fun getString(key: PrefKey): String? = store.getString(key.name, null)

    /**
     * A null value removes the key, so a later getString gives null again.
     */
    fun putString(key: PrefKey, value: String?) {
        store.edit().putString(key.name, value).apply()
    }

    fun getBoolean(key: PrefKey): Boolean = store.getBoolean(key.name, false)

    fun putBoolean(key: PrefKey, value: Boolean) {
        store.edit().putBoolean(key.name, value).apply()
    }

    fun getLong(key: PrefKey): Long = store.getLong(key.name, 0L)

    fun putLong(key: PrefKey, value: Long) {
        store.edit().putLong(key.name, value).apply()
    }

    fun getStringSet(key: PrefKey): Set<String> = store.getStringSet(key.name, null) ?: emptySet()

    fun putStringSet(key: PrefKey, value: Set<String>) {
        store.edit().putStringSet(key.name, value).apply()
    }

    /** The display settings the user saved: the night mode, as AppCompatDelegate takes it. */
    fun getSavedSettings(): Int = store.getInt(PrefKey.NIGHT_MODE.name, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
