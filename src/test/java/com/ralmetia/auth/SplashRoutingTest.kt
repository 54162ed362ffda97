/*
 * Checks where the splash sends a signed-in user: home for an officer, the passcode screen when a
 * passcode is set or required, the loan picker or my-loan screen for a borrower, and chat or
 * shortcut targets requested by extras. Tests that build RalmeTiaMain without SKIP_SPLASH_ANIM
 * pass step to nextStarted, so the main looper's clock moves and the splash can finish. Tests
 * using launchSplash turn the animation off and need no clock step.
 */
package com.ralmetia.auth

import android.content.Intent
import android.os.Looper
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.controllers.BorrowerContextPickerActivity
import com.ralmetia.auth.controllers.PasscodeActivity
import com.ralmetia.auth.controllers.RalmeTiaMain
import com.ralmetia.calc.controllers.CalculatorWebActivity
import com.ralmetia.chat.controllers.ChatActivity
import com.ralmetia.chat.controllers.ChatActivityStandalone
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private lateinit var server: StubServer
    private val component get() = GlobalApplication.appComponent()
    /**
     * Each wait round moves the main looper's clock 100 ms.
     */
    private val step = Duration.ofMillis(100)

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theAppStartsInjectedFromItsComponentAndRoutesAnOfficerHome() {
        signIn(server, "token-officer")
        // Built without the SKIP_SPLASH_ANIM extra, so the splash runs its animations and
        // nextStarted must move the clock.
        val main = Robolectric.buildActivity(RalmeTiaMain::class.java).setup().get()

        assertEquals(HomeActivity::class.java.name, nextStarted(main, step).component?.className)
        // assertSame shows the activity's injected fields are the component's own instances, not
        // new ones.
        assertSame(component.sessionUtils, main.sessionUtils)
        assertSame(component.featureUtils, main.featureUtils)
        assertSame(component.permissions, main.userPermissions)
        // Routing an officer also stores servicer features, with sn_watermark_enabled among them.
        assertTrue(component.prefs.getStringSet(PrefKey.SERVICER_FEATURES).contains("sn_watermark_enabled"))
    }

    @Test
    fun aPasscodeScreenStartedBeforeTheSplashEndsIsNotLost() {
        signIn(server, "token-officer")
        component.prefs.putString(PrefKey.PASSCODE_HASH, "hash")
        val main = Robolectric.buildActivity(
            RalmeTiaMain::class.java,
            Intent(RuntimeEnvironment.getApplication(), RalmeTiaMain::class.java).putExtra("channel_guid", "ch-1")
        ).setup().get()
        // The session check answers while the splash's clock stands still, before anything starts screens.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // About 1 s of real time passes with the clock still, and nothing may be started yet, so
        // the passcode screen must be held until the splash ends.
        assertNull(shadowOf(main).nextStartedActivity)

        // Moving the clock lets the splash end. The passcode screen then appears asking for
        // authentication and carries the channel_guid from the launching intent.
        val passcode = nextStarted(main, step)
        assertEquals(PasscodeActivity::class.java.name, passcode.component?.className)
        assertEquals("AUTHENTICATION_REQUIRED", passcode.getStringExtra("initialAuthenticationState"))
        assertEquals("ch-1", passcode.getStringExtra("channel_guid"))
    }

    @Test
    fun aPasscodeTheServerRequiresButNoneIsSetStartsWithItsReset() {
        signIn(server, "token-partner")
        component.prefs.putStringSet(PrefKey.FEATURES, setOf("passcode_required"))
        // With passcode_required but no PASSCODE_HASH stored, the passcode screen opens in reset
        // mode.
        val passcode = nextStarted(launchSplash())
        assertEquals(PasscodeActivity::class.java.name, passcode.component?.className)
        assertEquals("PASSCODE_RESET", passcode.getStringExtra("initialAuthenticationState"))
    }

    @Test
    fun aBorrowerGoesToThePickerUntilTheirChosenLoanIsChecked() {
        signIn(server, "token-borrower")
        val repository = component.borrowerContextRepository
        // With no saved context, the borrower is sent to the picker.
        assertEquals(BorrowerContextPickerActivity::class.java.name, nextStarted(launchSplash()).component?.className)

        runBlocking {
            repository.saveBorrowerContext(
                HeaderMessage.newBuilder().setGuid("loan-1001").setContextType(HeaderMessage.ContextType.LOAN).build()
            )
        }
        // Once loan-1001 is saved, the splash goes to the my-loan screen. The stored context then
        // carries the loan's title and has showSwitchLoan set.
        val myLoan = nextStarted(launchSplash())
        assertEquals(component.myLoanActivityResolver.activityClass().name, myLoan.component?.className)
        val checked = runBlocking { repository.observeBorrowerContext().first() }
        assertEquals("12 Elm Street", checked.title)
        assertTrue(checked.showSwitchLoan)
    }

    @Test
    fun initOpensChatAndAShortcutOpensItsScreen() {
        signIn(server, "token-officer")
        // init=chat with a channel_guid opens the standalone chat for that channel; without a
        // channel_guid it opens ChatActivity.
        val standalone = nextStarted(launchSplash { putExtra("init", "chat").putExtra("channel_guid", "ch-1") })
        assertEquals(ChatActivityStandalone::class.java.name, standalone.component?.className)
        assertEquals("ch-1", standalone.getStringExtra("channel_guid"))
        assertEquals(ChatActivity::class.java.name, nextStarted(launchSplash { putExtra("init", "chat") }).component?.className)

        // The shortcut name picks the target screen, and APP_SHORTCUT_EXTRAS is passed through
        // unchanged.
        val shortcut = nextStarted(launchSplash {
            putExtra("APP_SHORTCUT", "SHORTCUT_CALC").putExtra("APP_SHORTCUT_EXTRAS", arrayOf("rate"))
        })
        assertEquals(CalculatorWebActivity::class.java.name, shortcut.component?.className)
        assertArrayEquals(arrayOf("rate"), shortcut.getStringArrayExtra("APP_SHORTCUT_EXTRAS"))
    }
}
