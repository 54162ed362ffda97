package com.ralmetia.core

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import com.ralmetia.chat.controllers.InlineChatActivity
import com.ralmetia.core.receivers.CustomTabBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomTabBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val page = Uri.parse("https://portal.example/tasks/6")

    private fun tap(source: Int): Intent? {
        // A custom tab menu item's PendingIntent, filled in with the page's URL
        CustomTabBroadcastReceiver().onReceive(app, Intent().setData(page).putExtra("SN_ACTION_SOURCE", source))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theCustomTabActionsOpenChatCopyTheLinkAndShareIt() {
        assertEquals(InlineChatActivity::class.java.name, tap(97)!!.component!!.className)

        assertNull(tap(98))
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(page, clip.getItemAt(0).uri)
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast())

        val chooser = tap(99)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(page.toString(), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
