/*
 * Handles custom tab toolbar broadcasts by reading an integer action code from the intent extras.
 * Depending on the code, it launches InlineChatActivity, copies the intent's data URI to the
 * clipboard and shows a toast, or offers the URI through a share chooser; any other code is
 * ignored.
 */
package com.ralmetia.core.receivers

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.ralmetia.chat.controllers.InlineChatActivity
import com.ralmetia.loans.client.R

/**
 * Receiver notified when a user taps a custom tab toolbar action: opens the inline chat,
 * copies the current link to the clipboard or shares it.
 */
class CustomTabBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.extras?.let {
            // With extras present but no action key the broadcast is dropped; with no extras at
            // all the code falls through, reads the default 0 and lands in the else branch.
            if (!it.containsKey("SN_ACTION_SOURCE")) return
        }

        when (intent.getIntExtra("SN_ACTION_SOURCE", 0)) {
            // Open the inline chat
            97 -> {
                Intent(context, InlineChatActivity::class.java).apply {
                    // A receiver's context is not an activity, so the new-task flag is needed for
                    // startActivity here.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }.also { context.startActivity(it) }
            }
            // Copy the link
            98 -> {
                val url = intent.data ?: return
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                 .setPrimaryClip(ClipData.newUri(null, url.toString(), url))

                Toast.makeText(context, context.getString(R.string.link_copied_to_clipboard), Toast.LENGTH_SHORT)
                 .show()
            }
            // Share the link
            99 -> {
                val url = intent.data ?: return
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, url.toString())
                }.let {
                    Intent.createChooser(it, "Share link").apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }.also { context.startActivity(it) }
            }
            else -> return
        }
    }

    companion object
}
