/*
 * Registers the app's two notification channels with the system notification manager on Android 8
 * and later. Their ids are the constants below, and builders such as the one in PushUtils post to
 * those ids.
 */
package com.ralmetia.push.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.R

/** Creates the notification channels that push notifications are posted to (Android 8 and up). */
class PushChannelUtils(private val app: GlobalApplication) {
    fun createChannels() {
        // Channels exist only from API 26. Older systems need no channel, so the method returns at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a second one, so repeated calls
        // are allowed.
        manager.createNotificationChannels(
            listOf(
                NotificationChannel(CHANNEL_LOAN_UPDATES, app.getString(R.string.push_channel_loan_updates), NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel(CHANNEL_MESSAGES, app.getString(R.string.push_channel_messages), NotificationManager.IMPORTANCE_HIGH)
            )
        )
    }

    companion object {
        /**
         * The system keys the user's channel settings by these ids, so they must stay fixed.
         */
        const val CHANNEL_LOAN_UPDATES = "loan_updates"
        const val CHANNEL_MESSAGES = "messages"
    }
}
