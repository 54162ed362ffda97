/*
 * Drives HomeActivity under Robolectric against a StubServer that is started before each test and
 * shut down after it, signing in with a token per role before the screen opens. Tests change the
 * server's JSON state before or between loads, read what Home shows through the texts and
 * viewWithText helpers, and check the intents it starts through the activity's shadow. launch
 * returns only once the quick-links container has text, which the tests treat as the first load
 * being done; open does the same but hands back the activity instead of the controller.
 */
package com.ralmetia.contacts

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.AppTestSupport.pull
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.controllers.BorrowerContextPickerActivity
import com.ralmetia.auth.launchSplash
import com.ralmetia.auth.nextStarted
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.contacts.controllers.LicenseActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.activities.MyLoanActivity
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.share.controllers.ShareActivity
import com.ralmetia.share.controllers.UnifiedShareFlowActivity
import com.ralmetia.sharing.model.ShareData
import com.ralmetia.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: StubServer
    /**
     * A getter, so each access asks GlobalApplication again instead of holding one value from
     * construction time.
     */
    private val component get() = GlobalApplication.appComponent()

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds and sets up the activity, then blocks until the quick-links container shows at least
     * one text; tests that need the controller for lifecycle calls use this instead of open.
     */
    private fun launch(intent: Intent? = null): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { controller ->
            waitUntil { texts(controller.get().findViewById(R.id.quick_links_container)).isNotEmpty() }
        }

    private fun open(intent: Intent? = null): HomeActivity = launch(intent).get()

    private fun extras(vararg pairs: Pair<String, Any>) = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).apply {
        // Boolean values go in as Boolean extras; every other value is cast to Array<String>, so
        // passing any other type fails with a ClassCastException when the intent is built.
        pairs.forEach { (key, value) -> if (value is Boolean) putExtra(key, value) else putExtra(key, value as Array<String>) }
    }

    /**
     * Reads the whole window, not just one container, so it also picks up snackbar messages the
     * tests look for.
     */
    private fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    @Test
    fun theSplashTakesAnOfficerHomeToTheirProfileActionsLinksAndSideMenu() {
        signIn(server, "token-officer")
        // Flags the first servicer in the stub state so that Home requests a share shortcut; it is
        // set before the splash runs so the first load sees it.
        server.state.getAsJsonArray("servicers")[0].asJsonObject.addProperty("create_shortcut", true)
        // The intent the splash starts is reused to open Home, so Home gets whatever extras the
        // splash sets.
        val next = nextStarted(launchSplash(), Duration.ofMillis(100))
        val home = open(next)
        // Waits for the banner image to load before checking the rest of the screen.
        waitUntil { home.findViewById<ImageView>(R.id.home_company_banner).drawable != null }
        // The splash opens Home on its first load, which makes the share shortcut the server asks for
        waitUntil { home.getSystemService(ShortcutManager::class.java).pinnedShortcuts.isNotEmpty() }
        // Exactly one pinned shortcut, with the share id.
        assertEquals(listOf("SHORTCUT_SHARE"), home.getSystemService(ShortcutManager::class.java).pinnedShortcuts.map { it.id })

        // Header texts in layout order: initials, name, then title and company joined by a
        // newline.
        assertEquals(listOf("OO", "Oscar Officer", "Senior Loan Officer\nRalmetia Home Loans"), texts(home.findViewById(R.id.profile_container)))
        assertEquals(listOf("Share app"), texts(home.findViewById(R.id.home_list_card)))
        assertEquals(
            listOf("Mortgage calculator", "Verify your assets", "First-time buyer guide", "Show all 5 links"),
            texts(home.findViewById(R.id.quick_links_container))
        )
        // Expanding the list leaves five texts in the container, the count the label named.
        viewWithText(home.findViewById(R.id.quick_links_container), "Show all 5 links").performClick()
        assertEquals(5, texts(home.findViewById(R.id.quick_links_container)).size)
        assertEquals("Oscar Officer", home.findViewById<TextView>(R.id.side_menu_name).text.toString())
        assertEquals("Ralmetia Home Loans", home.findViewById<TextView>(R.id.side_menu_company).text.toString())
        // The licences entry in the side menu starts LicenseActivity.
        home.findViewById<View>(R.id.side_menu_licenses).performClick()
        assertEquals(LicenseActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // Opened normally, Home shows the menu button with a click listener, hides the back arrow
        // and leaves the drawer unlocked; the activity-feed test checks the reverse.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.sideMenuButton).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.goBackButton).visibility)
        assertTrue(home.findViewById<View>(R.id.sideMenuButton).hasOnClickListeners())
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer(home).getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun openedFromTheActivityFeedTheHomeHasABackArrowAndALockedDrawer() {
        signIn(server, "token-officer")
        // The from_activity_feed extra switches Home to the back-arrow layout, with the drawer
        // locked closed.
        val home = open(extras("from_activity_feed" to true))

        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.goBackButton).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.sideMenuButton).visibility)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(home).getDrawerLockMode(GravityCompat.START))
        // The back arrow finishes the activity.
        home.findViewById<View>(R.id.goBackButton).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun pullingToRefreshOfflineSaysSoElseRefreshesTheSessionAndReloadsTheProfile() {
        signIn(server, "token-officer")
        val home = open()
        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.home_swipe_container)
        val manager = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Kept so the test can go back online after the offline pull.
        val online = manager.activeNetworkInfo
        // A disconnected Wi-Fi network makes the pull find no connection, so Home shows the
        // offline toast and stops the spinner.
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        )
        pull(swipe)
        assertEquals(home.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast())
        assertFalse(swipe.isRefreshing)

        connectivity.setActiveNetworkInfo(online)
        // Changed on the server between pulls so that the second pull's result can be told apart
        // from the first load.
        server.state.getAsJsonArray("servicers")[0].asJsonObject.addProperty("name", "Oscar Renamed")
        // A new feature on the second user entry; after the pull the permissions must include it,
        // which shows that the session was refreshed as well as the profile.
        server.state.getAsJsonArray("users")[1].asJsonObject.getAsJsonArray("features").add("new_flag")
        pull(swipe)
        waitUntil { texts(home.findViewById(R.id.profile_container)).contains("Oscar Renamed") }
        assertTrue(component.permissions.hasFeature("new_flag"))
        waitUntil { !swipe.isRefreshing }
    }

    @Test
    fun aBorrowerWhoseLoanIsNoLongerTheirsMustPickAnotherOnRefresh() {
        signIn(server, "token-borrower")
        runBlocking {
            // Stores a borrower context naming a loan guid that the test expects no longer belongs
            // to this borrower, before Home opens.
            component.borrowerContextRepository.saveBorrowerContext(
                HeaderMessage.newBuilder().setContextType(HeaderMessage.ContextType.LOAN).setGuid("loan-gone").build()
            )
        }
        val home = open()
        // The dialog is awaited after the pull; the test expects the refresh to be the step that
        // checks the stored context.
        pull(home.findViewById(R.id.home_swipe_container))

        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog can't be dismissed, so the positive button is the only way forward, and it
        // leads to the context picker.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(BorrowerContextPickerActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun theLoanAppButtonOpensMyLoansThenTheAppToContinueOrANewOne() {
        signIn(server, "token-borrower")
        var home = open()
        // Waits until the get-started section is visible before pressing the loan button.
        waitUntil { home.findViewById<View>(R.id.home_get_started).visibility == View.VISIBLE }
        // One click starts two activities: the first intent taken off the shadow opens the
        // existing app, and the second opens MyLoanActivity.
        home.findViewById<View>(R.id.home_loan_button).performClick()
        // The latest started comes first.
        val existing = shadowOf(home).nextStartedActivity
        assertEquals(MyLoanActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(EmbeddedLoanAppActivity::class.java.name, existing.component?.className)
        // The existing app is passed as a LoanId of type LOAN_APP with the id app-501.
        assertEquals(LoanId(LoanAppType.LOAN_APP, "app-501"), existing.getParcelableExtra<LoanId>("abstract_loan_id"))

        // Removes the first loan app from the stub state and refreshes the repository until
        // app-501 is gone, so the next Home finds no app to continue; this relies on the first
        // entry being app-501.
        server.state.getAsJsonArray("loan_apps").remove(0)
        component.loanAppsRepository.refreshLoanApps().subscribe()
        waitUntil { component.loanAppsRepository.getLoanApp("app-501") == null }
        // A fresh Home reads the refreshed repository.
        home = open()
        waitUntil { home.findViewById<View>(R.id.home_get_started).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.home_loan_button).performClick()
        // The started app is a new one: for_multi_loan_app is set and no abstract_loan_id extra is
        // present.
        val new = shadowOf(home).nextStartedActivity
        assertEquals(EmbeddedLoanAppActivity::class.java.name, new.component?.className)
        assertTrue(new.getBooleanExtra("for_multi_loan_app", false))
        assertFalse(new.hasExtra("abstract_loan_id"))
    }

    @Test
    fun theShareShortcutOpensTheUnifiedFlowOnceAndItsResultShowsASnackbar() {
        signIn(server, "token-officer")
        // The shortcut extras ask Home to open the share popup, and Home starts the unified share
        // flow for a result as soon as it loads.
        val controller = launch(extras("APP_SHORTCUT_EXTRAS" to arrayOf("APP_SHORTCUT_SHARE_POPUP")))
        val home = controller.get()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(UnifiedShareFlowActivity::class.java.name, started.intent.component?.className)
        assertEquals(123, started.requestCode)

        // Pausing and resuming, then waiting for the refresh to end, must not start the flow
        // again, so no further started-for-result intent is queued.
        controller.pause().resume()
        waitUntil { !home.findViewById<SwipeRefreshLayout>(R.id.home_swipe_container).isRefreshing }
        assertNull(shadowOf(home).nextStartedActivityForResult)

        // Delivering RESULT_OK back to Home makes it show the email-share snackbar.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { screenTexts(home).contains(home.getString(R.string.email_share_snackbar_text)) }
    }

    @Test
    fun withoutTheUnifiedFlowSharingOpensTheShareScreenWithTheData() {
        // Signed in as a partner, sharing goes to ShareActivity instead of the unified flow, with
        // a ShareData that carries the officer's id and the partner's guid.
        signIn(server, "token-partner")
        val home = open()
        viewWithText(home.findViewById(R.id.home_list_card), "Share app").performClick()

        val share = shadowOf(home).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component?.className)
        val data = share.getParcelableExtra<ShareData>("SHARE_EXTRA")!!
        assertEquals("user-officer-1", data.servicer?.id)
        assertEquals("user-partner-1", data.partnerGuid)
    }

    @Test
    fun afterThePickerABorrowerGetsTheTipOnceAndTheFirstLoadAddsTheShareShortcut() {
        signIn(server, "token-borrower")
        val tip = RuntimeEnvironment.getApplication().getString(R.string.borrower_context_change_snackbar)
        // Arriving from the context picker on an initial load: the tip snackbar shows, the
        // seen-tip pref is set, and the share shortcut is pinned with the popup extra.
        val home = open(extras(HomeActivity.FROM_CONTEXT_PICKER to true, "initialLoad" to true))
        waitUntil { screenTexts(home).contains(tip) }
        assertTrue(component.prefs.getBoolean(PrefKey.HAS_SEEN_LOAN_CONTEXT_TIP))
        val shortcuts = home.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("SHORTCUT_SHARE"), shortcuts.map { it.id })
        // single throws unless exactly one extra equals the popup value.
        assertNotNull(shortcuts[0].intent?.getStringArrayExtra("APP_SHORTCUT_EXTRAS")?.single { it == "APP_SHORTCUT_SHARE_POPUP" })

        // A second arrival from the picker, now with the pref set and without initialLoad, must
        // not show the tip.
        val again = open(extras(HomeActivity.FROM_CONTEXT_PICKER to true))
        // Gives pending work twenty chances over about 200 ms to post a snackbar, so the tip's
        // absence is checked only after Home has had time to show it.
        repeat(20) { waitUntil { true }; Thread.sleep(10) }
        assertFalse(screenTexts(again).contains(tip))
    }

    /**
     * The DrawerLayout is the first child of the content frame, which is how the tests reach it to
     * read the lock mode.
     */
    private fun drawer(home: HomeActivity) = home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
}
