package com.ralmetia.push.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.app.R
import com.ralmetia.messages.controllers.MessagesActivity

/**
 * Handles the data of a push: posts it as a notification that opens the messages, and tells an
 * open messages list (local broadcast sn_message) that there are new ones.
 */
class PushUtils(private val application: GlobalApplication, private val pushChannelUtils: PushChannelUtils) {

    fun handlePushData(data: Map<String, String>) {
        // A push can start the app without its first screen, which creates the channels otherwise
        pushChannelUtils.createChannels()
        val open = Intent(application, MessagesActivity::class.java)
            .putExtra("FROM_PUSH", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = NotificationCompat.Builder(application, PushChannelUtils.CHANNEL_MESSAGES)
            .setSmallIcon(R.drawable.sn_icon_mail)
            .setContentTitle(data["title"] ?: application.getString(R.string.notifications))
            .setContentText(data["body"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(application, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify((data["guid"] ?: data.toString()).hashCode(), notification)

        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("sn_message").putExtra("refresh", true))
    }
}
