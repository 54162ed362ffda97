package com.ralmetia.scanner.controllers

import android.app.Activity

/** Names the screen that captures a page, for the scanner's screens that go back to it. */
object PageActivityLocator {
    fun activityClass(): Class<out Activity> = CameraActivity::class.java
}
