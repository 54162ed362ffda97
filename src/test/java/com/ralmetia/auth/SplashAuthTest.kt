/*
 * Tests the signed-out splash: the buttons, privacy link and watermark it shows from the server's
 * auth settings, and how clicks turn into auth attempts. auth is a live view of the server's auth
 * object, so each test edits it before launching or clicking. lastAttempt reads the attempt the
 * session utilities publish. A completed or expired attempt ends with the splash starting itself
 * again.
 */
package com.ralmetia.auth

import android.content.Intent
import android.view.View
import android.widget.Button
import com.google.gson.JsonNull
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.auth.controllers.AuthenticationMainActivity
import com.ralmetia.auth.controllers.RalmeTiaMain
import com.ralmetia.auth.models.AuthAttempt
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.core.data.PrefKey
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAuthTest {
    private lateinit var server: StubServer
    /**
     * Both getters look the value up on every use, so they see the component and server state
     * current at that moment.
     */
    private val component get() = GlobalApplication.appComponent()
    private val auth get() = server.state.getAsJsonObject("auth")

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun RalmeTiaMain.view(id: Int) = findViewById<View>(id)

    /**
     * Waits for the primary button to show, which every test needs before reading or clicking the
     * buttons.
     */
    private fun splashWithButtons(): RalmeTiaMain = launchSplash().also { main ->
        waitUntil { main.view(ViewIds.primaryBtn).visibility == View.VISIBLE }
    }

    @Test
    fun theAttemptsActionsAreShownAndAClickSubmitsTheChosenAction() {
        // Setting show_watermark before launch makes the watermark VISIBLE; the next test leaves
        // it unset and expects GONE.
        auth.addProperty("show_watermark", true)
        val main = splashWithButtons()
        assertEquals("Sign in", (main.view(ViewIds.primaryBtn) as Button).text.toString())
        assertEquals("Create account", (main.view(ViewIds.secondaryBtn) as Button).text.toString())
        assertEquals(View.VISIBLE, main.view(ViewIds.watermark).visibility)

        main.view(ViewIds.privacyPolicyText).performClick()
        val privacy = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        // The link is the server's base URL with the privacy path appended, here baseUrl() plus
        // privacy.
        assertEquals(server.baseUrl() + "privacy", privacy.dataString)

        main.view(ViewIds.secondaryBtn).performClick()
        assertEquals(AuthenticationMainActivity::class.java.name, nextStarted(main).component?.className)
        // The secondary button's action, sign_up, is what the attempt then carries as
        // pendingAction.
        assertEquals("sign_up", lastAttempt().pendingAction)
    }

    @Test
    fun withoutAPrivacyUrlOrWatermarkNeitherIsShown() {
        // A JSON null path is enough to hide the privacy text.
        auth.add("privacy_policy_path", JsonNull.INSTANCE)
        val main = splashWithButtons()
        assertEquals(View.GONE, main.view(ViewIds.privacyPolicyText).visibility)
        assertEquals(View.GONE, main.view(ViewIds.watermark).visibility)
    }

    @Test
    fun anExpiredAttemptClearsTheSessionAndRestartsTheSplash() {
        val main = splashWithButtons()
        // expires_at 0 marks every attempt as already expired. This is set after the splash has
        // shown, so only the click sees it.
        auth.getAsJsonArray("attempts").forEach { it.asJsonObject.addProperty("expires_at", 0) }
        component.authTokenStore.setValue(AuthTokenStore.TOKEN, "token-left-over")

        main.view(ViewIds.primaryBtn).performClick()
        assertEquals(RalmeTiaMain::class.java.name, nextStarted(main).component?.className)
        assertTrue(main.isFinishing)
        // Expiry must wipe both the left-over token and the stored attempt guid, not just restart
        // the splash.
        assertFalse(component.authTokenStore.isAuthenticated())
        assertNull(component.prefs.getString(PrefKey.AUTH_ATTEMPT_GUID))
    }

    @Test
    fun aCompletedSignInStoresTheSessionAndStartsTheAppOver() {
        val main = splashWithButtons()
        main.view(ViewIds.primaryBtn).performClick()
        assertEquals(AuthenticationMainActivity::class.java.name, nextStarted(main).component?.className)

        val attempt = lastAttempt()
        // These credentials match the server's officer user, so submitting the attempt signs in as
        // token-officer and the splash restarts with a servicer session.
        attempt.params["email"] = "oscar@example.com"
        attempt.params["password"] = "oscar-password"
        component.sessionUtils.submitAuthAttempt(attempt)

        val restart = nextStarted(main)
        assertEquals(RalmeTiaMain::class.java.name, restart.component?.className)
        assertEquals("token-officer", component.authTokenStore.getValue(AuthTokenStore.TOKEN))
        assertTrue(component.permissions.isServicer())
    }

    /** The attempt the server gave last, once it has one with a pending action. */
    private fun lastAttempt(): AuthAttempt {
        // authAttempts may emit attempts without a pending action first, so values are collected
        // until one has it. The subscription is then disposed so later emissions no longer
        // overwrite attempt.
        var attempt: AuthAttempt? = null
        val subscription = component.sessionUtils.authAttempts().subscribe { attempt = it }
        waitUntil { attempt?.pendingAction != null }
        subscription.dispose()
        return attempt!!
    }
}
