package com.ralmetia.chat.receivers

import android.content.BroadcastReceiver

abstract class NotificationDismissedReceiver : BroadcastReceiver()
