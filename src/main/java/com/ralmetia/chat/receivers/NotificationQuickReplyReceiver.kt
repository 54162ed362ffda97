package com.ralmetia.chat.receivers

import android.content.BroadcastReceiver

abstract class NotificationQuickReplyReceiver : BroadcastReceiver()
