/*
 * Checks the splash's start-up work and its look. With animation on, the app must send analytics
 * logged before start, create the messages notification channel, show the splash image and style
 * the four shapes. With SKIP_SPLASH_ANIM, the shapes stay untouched.
 */
package com.ralmetia.auth

import android.app.NotificationManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.auth.views.ThemedSplashView
import com.ralmetia.push.utils.PushChannelUtils
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    private lateinit var server: StubServer
    private val shapes = listOf(ViewIds.shape1, ViewIds.shape2, ViewIds.shape3, ViewIds.shape4)

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun startUpShowsTheSplashAndInitialisesTheApp() {
        // This event is logged before the splash exists, so finding it as the server's first stat
        // shows that earlier events are still sent once the app starts.
        GlobalApplication.appComponent().analyticsTracker.logEvent("before_start")
        val main = launchSplash(animate = true)

        waitUntil { server.state.getAsJsonArray("stats").size() > 0 }
        assertEquals("before_start", server.state.getAsJsonArray("stats")[0].asJsonObject.get("name").asString)
        val channels = main.getSystemService(NotificationManager::class.java)
        assertNotNull(channels.getNotificationChannel(PushChannelUtils.CHANNEL_MESSAGES))
        assertNotNull(main.findViewById<ImageView>(ViewIds.splashImage).drawable)
        // Each shape was styled for its animation (which Robolectric runs to its end).
        assertEquals(listOf(2, 2, 4, 4), shapes.map { main.findViewById<ThemedSplashView>(it).orientation })
        // Expected values follow the shapes list order, shape1 to shape4.
        assertEquals(listOf(1f, .5f, .5f, 1f), shapes.map { main.findViewById<View>(it).alpha })

        val version = main.findViewById<TextView>(ViewIds.versionText)
        // Tapping the splash image toggles the version label between GONE and VISIBLE.
        assertEquals("21.9.1", version.text.toString())
        assertEquals(View.GONE, version.visibility)
        main.findViewById<View>(ViewIds.splashImage).performClick()
        assertEquals(View.VISIBLE, version.visibility)
        main.findViewById<View>(ViewIds.splashImage).performClick()
        assertEquals(View.GONE, version.visibility)
    }

    @Test
    fun skipSplashAnimLeavesTheShapesStill() {
        val main = launchSplash(animate = false)
        // Orientation stays 0 for every shape, so none was styled.
        shapes.forEach { assertEquals(0, main.findViewById<ThemedSplashView>(it).orientation) }
    }
}
