package com.ralmetia.auth.utils

import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs

/** Whether the app asks for a passcode before it opens the user's data. */
class PasscodeUtils(private val prefs: Prefs) {
    /** A passcode is set on this device (its hash is stored). */
    fun hasPasscode(): Boolean = prefs.getString(PrefKey.PASSCODE_HASH) != null

    /** The user set a passcode, or the server requires one for them ("passcode_required"). */
    fun isPasscodeRequired(): Boolean =
        hasPasscode() || prefs.getStringSet(PrefKey.FEATURES).contains("passcode_required")
}
