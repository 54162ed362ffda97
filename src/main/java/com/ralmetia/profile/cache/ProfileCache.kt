package com.ralmetia.profile.cache

import com.google.gson.Gson
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.loprofile.LOProfile

/** The last profile loaded, kept on the device for the user it was loaded for. */
class ProfileCache(private val prefs: Prefs) {
    private val gson = Gson()

    fun get(userGuid: String): LOProfile? {
        if (prefs.getString(PrefKey.CACHED_PROFILE_USER) != userGuid) return null
        return prefs.getString(PrefKey.CACHED_PROFILE)?.let { gson.fromJson(it, LOProfile::class.java) }
    }

    fun put(userGuid: String, profile: LOProfile) {
        prefs.putString(PrefKey.CACHED_PROFILE, gson.toJson(profile))
        prefs.putString(PrefKey.CACHED_PROFILE_USER, userGuid)
    }
}
