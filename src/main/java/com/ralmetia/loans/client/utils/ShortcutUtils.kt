package com.ralmetia.loans.client.utils

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import com.ralmetia.GlobalApplication
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.LOProfile
import io.reactivex.Maybe

/** The launcher shortcut that opens the home with the share options of the app's loan officer. */
class ShortcutUtils(private val app: GlobalApplication) {
    /** Adds the shortcut and, with [pin], asks the launcher to pin it; empty where shortcuts don't exist. */
    fun createShortcuts(profile: LOProfile, pin: Boolean): Maybe<ShortcutInfo> = Maybe.fromCallable {
        val manager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) app.getSystemService(ShortcutManager::class.java) else null
        manager?.let {
            val shortcut = ShortcutInfo.Builder(app, SHARE_SHORTCUT_ID)
                .setShortLabel(app.getString(R.string.shortcut_share))
                .setLongLabel(app.getString(R.string.shortcut_share_long, profile.servicerFullName))
                .setIntent(
                    Intent(app, HomeActivity::class.java)
                        .setAction(Intent.ACTION_VIEW)
                        .putExtra("APP_SHORTCUT_EXTRAS", arrayOf("APP_SHORTCUT_SHARE_POPUP"))
                )
                .build()
            manager.addDynamicShortcuts(listOf(shortcut))
            if (pin && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinShortcutSupported) {
                manager.requestPinShortcut(shortcut, null)
            }
            shortcut
        }
    }

    private companion object {
        const val SHARE_SHORTCUT_ID = "SHORTCUT_SHARE"
    }
}
