package com.ralmetia.chat.receivers

import android.content.BroadcastReceiver

abstract class NotificationClickedReceiver : BroadcastReceiver()
