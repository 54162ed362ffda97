package com.ralmetia.stubs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralmetia.AppTestSupport
import com.ralmetia.auth.controllers.RalmeTiaMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (`mvn -q test -Pstart`): starts the server stand-in, then the app at its
 * launcher activity as Android would, and follows the screens it opens, printing each one's
 * activity and the texts on it. `-Dstart.user=<token>` signs that user of the data file in first.
 * It asserts nothing; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = AppTestSupport.startServer()
        try {
            System.getProperty("start.user")?.takeIf { it.isNotBlank() }?.let { AppTestSupport.signIn(server, it) }
            println("Server stand-in at ${server.baseUrl()}")
            var activity: Activity = Robolectric.buildActivity(RalmeTiaMain::class.java).setup().get()
            for (screen in 1..MAX_SCREENS) {
                val next = nextStarted(activity)
                printScreen(activity)
                if (next == null) break
                println("  -> starts ${next.component?.className ?: next.action} ${next.extras?.keySet().orEmpty().toList()}")
                val type = Class.forName(next.component?.className ?: break).asSubclass(Activity::class.java)
                activity = try {
                    Robolectric.buildActivity(type, next).setup().get()
                } catch (e: Exception) {
                    println("  ${type.simpleName} failed to open: $e")
                    break
                }
            }
        } finally {
            server.shutdown()
        }
    }

    /** Lets the screen run (main looper, its delays, and the work on other threads) until it starts another, or a while passes. */
    private fun nextStarted(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + WAIT_MS
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("   \"$it\"") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val MAX_SCREENS = 6
        private const val WAIT_MS = 6_000L
    }
}
