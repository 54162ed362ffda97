package com.ralmetia.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.auth.controllers.RalmeTiaMain
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the splash as the launcher does, without its shape animations unless asked. */
internal fun launchSplash(animate: Boolean = false, setUp: Intent.() -> Unit = {}): RalmeTiaMain {
    val intent = Intent(RuntimeEnvironment.getApplication(), RalmeTiaMain::class.java)
        .putExtra("SKIP_SPLASH_ANIM", !animate).apply(setUp)
    return Robolectric.buildActivity(RalmeTiaMain::class.java, intent).setup().get()
}

/** The next activity the screen starts, waiting for it; clockStep moves the main looper's clock on while waiting. */
internal fun nextStarted(activity: Activity, clockStep: Duration = Duration.ZERO): Intent {
    var next: Intent? = null
    waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(clockStep)
        shadowOf(activity).nextStartedActivity?.also { next = it } != null
    }
    return next!!
}
