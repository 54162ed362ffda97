/*
 * Abstract BroadcastReceiver base; subclasses supply onReceive to handle broadcasts.
 */
package com.ralmetia.di.global

import android.content.BroadcastReceiver

abstract class GlobalEventReceiver : BroadcastReceiver()
