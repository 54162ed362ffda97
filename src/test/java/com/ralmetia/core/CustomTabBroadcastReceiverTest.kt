/*
 * Checks the three menu actions that launchCustomTab puts on a custom tab: open the inline chat,
 * copy the page link with a toast, and share the link through a chooser. The lazy menu opens a tab
 * from a throwaway activity, reads the menu item bundles from the started intent and takes out
 * each item's PendingIntent. tap fires one of them the way a browser would and returns the
 * activity the app then started, if any. The test taps items 0, 1 and 2 in that order.
 */
package com.ralmetia.core

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.ralmetia.chat.controllers.InlineChatActivity
import com.ralmetia.common.utils.launchCustomTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomTabBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This differs from the URL given to launchCustomTab, so any assertion that sees it shows the
     * actions use the fill-in data, not the launch URL.
     */
    private val page = Uri.parse("https://portal.example/tasks/6")

    /** The menu items' actions of a custom tab the app opens: chat, copy link, share. */
    private val menu: List<PendingIntent> by lazy {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.launchCustomTab("https://portal.example/tasks", null, false)
        // The keys are the custom tabs support extras for menu items; the !! makes the lazy block
        // fail at once if the tab was launched without menu items.
        shadowOf(activity).nextStartedActivity.getParcelableArrayListExtra<Bundle>("android.support.customtabs.extra.MENU_ITEMS")!!
            .map { it.getParcelable<PendingIntent>("android.support.customtabs.customaction.PENDING_INTENT")!! }
    }

    private fun tap(item: Int): Intent? {
        // The browser fires the item's PendingIntent with the page's URL as fill-in data
        menu[item].send(app, 0, Intent().setData(page))
        // Runs the queued main-thread work so the receiver for the PendingIntent has acted before
        // the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity also removes the intent it returns, so each tap sees only what its
        // own action started.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theCustomTabActionsOpenChatCopyTheLinkAndShareIt() {
        assertEquals(InlineChatActivity::class.java.name, tap(0)!!.component!!.className)

        // Copying the link starts no activity, so the result is null and the effect is checked on
        // the clipboard and toast instead.
        assertNull(tap(1))
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(page, clip.getItemAt(0).uri)
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast())

        val chooser = tap(2)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(page.toString(), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
