/*
 * Drives the app's FirebaseMessagingService by calling handleIntent with the raw intents the
 * platform delivers, against a stub server signed in as the borrower. One test feeds a data
 * message and checks the posted notification, including its tap target and FROM_PUSH flag, and the
 * local "sn_message" broadcast asking the messages list to refresh. The other feeds a new token
 * and checks that the server stored a registration for the signed-in user. The service is built
 * lazily, so the sign-in in setUp has already run when it is created.
 */
package com.ralmetia.core

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.core.services.FirebaseMessagingService
import com.ralmetia.messages.controllers.MessagesActivity
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    private lateinit var server: StubServer
    /**
     * Lazy, so the service is created inside each test, after setUp has started the server and
     * signed in.
     */
    private val service by lazy { Robolectric.buildService(FirebaseMessagingService::class.java).create().get() }

    @Before
    fun setUp() {
        server = startServer()
        signIn(server, "token-borrower")
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aReceivedMessagePostsANotificationAndTellsTheMessagesList() {
        val app = RuntimeEnvironment.getApplication()
        val heard = mutableListOf<Intent>()
        // The receiver is registered before the message is handled, so the broadcast cannot be
        // sent before anyone listens.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard += intent
            }
        }, IntentFilter("sn_message"))

        // What Android hands the service for a data message
        service.handleIntent(
            Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:1").putExtra("from", "1234")
                .putExtra("guid", "msg-77").putExtra("title", "New document").putExtra("body", "Bea uploaded a pay stub.")
        )

        // single() fails on zero notifications and also on more than one, so the message must post
        // exactly one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New document", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Bea uploaded a pay stub.", notification.extras.getString(Notification.EXTRA_TEXT))
        // The shadow of the content PendingIntent exposes the Intent it wraps, which names the
        // activity that a tap on the notification opens.
        val open = shadowOf(shadowOf(notification.contentIntent).savedIntent)
        assertEquals(MessagesActivity::class.java.name, open.intentClass.name)
        assertTrue(shadowOf(notification.contentIntent).savedIntent.getBooleanExtra("FROM_PUSH", false))
        // The broadcast may be delivered after handleIntent returns, so the list is polled rather
        // than read at once.
        waitUntil { heard.isNotEmpty() }
        assertTrue(heard.single().getBooleanExtra("refresh", false))
    }

    @Test
    fun aNewTokenIsRegisteredWithTheServer() {
        // This is the action the Firebase SDK uses to deliver a refreshed token.
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"))

        // The token is sent to the server in the background, so the test waits until the stub's
        // state holds one registration.
        waitUntil { server.state.getAsJsonArray("push_tokens").size() == 1 }
        val registration = server.state.getAsJsonArray("push_tokens")[0].asJsonObject
        assertEquals("fcm-token-1", registration.get("device_token").asString)
        // The user guid shows that the registration is tied to the account signed in with
        // "token-borrower" in setUp.
        assertEquals("user-borrower-1", registration.get("user_guid").asString)
        assertEquals("android", registration.get("device_type").asString)
    }
}
