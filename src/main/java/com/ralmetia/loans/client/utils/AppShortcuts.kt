/*
 * Rebuilds the launcher's dynamic shortcuts from the signed-in user's permissions and current
 * contact. Each qualifying check adds one shortcut, so a user may get several.
 */
package com.ralmetia.loans.client.utils

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.controllers.RalmeTiaMain
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.loans.client.R

/**
 * The launcher's shortcuts into the app, for what the signed-in user can open: each starts the
 * splash with its APP_SHORTCUT id, which routes to the screen. Signed out, there are none.
 */
class AppShortcuts(private val app: GlobalApplication, private val permissions: Permissions) {
    fun update() {
        // ShortcutManager exists only from API 25 (N_MR1); older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val manager = app.getSystemService(ShortcutManager::class.java) ?: return
        val shortcuts = mutableListOf<ShortcutInfo>()
        if (permissions.isAppUser()) shortcuts += shortcut("SHORTCUT_BORROWER_MY_LOAN", R.string.shortcut_my_loan)
        if (permissions.isServicer()) shortcuts += shortcut("SHORTCUT_LO_LOANS", R.string.shortcut_loans)
        if (permissions.hasFeature("user_has_scanner") || permissions.canUseScanner()) {
            shortcuts += shortcut("SHORTCUT_SCANNER", R.string.shortcut_scanner)
        }
        // The calculator is offered whenever the current contact has a non-empty guid.
        if (permissions.currentContact().guid.isNotEmpty()) shortcuts += shortcut("SHORTCUT_CALC", R.string.shortcut_calculator)
        // Replaces the whole dynamic set, so a shortcut no longer permitted disappears.
        manager.dynamicShortcuts = shortcuts
    }

    /**
     * The id is both the shortcut's id and the APP_SHORTCUT extra's value.
     */
    private fun shortcut(id: String, label: Int): ShortcutInfo =
        ShortcutInfo.Builder(app, id)
            .setShortLabel(app.getString(label))
            .setIntent(
                Intent(app, RalmeTiaMain::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("APP_SHORTCUT", id)
            )
            .build()
}
