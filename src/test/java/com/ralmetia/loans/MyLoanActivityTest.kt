/*
 * Robolectric tests of MyLoanActivity, signed in as the borrower against a fresh stub server,
 * checking which cards the screen shows and when it fetches loans and loan apps again. Tests add
 * apps to the server's loan_apps list with addApp, then check whether a pull, a web-view result,
 * the FORCE_DOCUMENT_REFRESH pref or the force_loan_reload extra makes them appear. page() reads
 * the texts of the fragment in a container only once my_loan_content is visible. assertPage
 * advances the main looper in 100 ms steps while waiting, because the reveal is delayed. Feature
 * flags stored in prefs switch between the single-loan layout, with a separate app container, and
 * the multi-app layout, with a new-application menu.
 */
package com.ralmetia.loans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.ralmetia.AppTestSupport.pull
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.contacts.texts
import com.ralmetia.GlobalApplication
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.activities.MyLoanActivity
import com.ralmetia.loans.client.fragments.LoanAppFragment
import com.ralmetia.loans.client.models.LoanCategory
import com.ralmetia.loans.client.viewmodels.LoansViewModel
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyLoanActivityTest {
    private lateinit var server: StubServer
    private val prefs get() = GlobalApplication.appComponent().prefs
    /**
     * These are the texts of the stub's own app card when it is the only app. With more apps, its
     * first two lines appear as one text joined by a newline and "Continue" is gone, as the
     * refresh test expects.
     */
    private val loanAppCard = listOf("Refinance application", "In progress", "Continue")
    /**
     * The loan card's address and status are read as a single newline-joined text.
     */
    private val loanCard = "12 Elm Street\nUnderwriting"

    @Before
    fun setUp() {
        server = startServer()
        signIn(server, "token-borrower")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(intent: Intent? = null) = Robolectric.buildActivity(MyLoanActivity::class.java, intent).setup().get()

    /**
     * The app is owned by the borrower's user guid. A null name is stored as JSON null and is
     * shown as "Loan application".
     */
    private fun addApp(id: String, name: String?) = server.state.getAsJsonArray("loan_apps").add(JsonObject().apply {
        addProperty("loan_app_id", id)
        addProperty("owner_guid", "user-borrower-1")
        addProperty("name", name)
    })

    /** The texts of the page in the container, once the screen has revealed its content. */
    private fun page(activity: MyLoanActivity, container: Int = R.id.primary_fragment_container): List<String> {
        // Returns an empty list until the content is revealed, so a wait keeps polling instead of
        // comparing partly built pages.
        if (activity.findViewById<View>(R.id.my_loan_content).visibility != View.VISIBLE) return emptyList()
        return activity.supportFragmentManager.findFragmentById(container)?.view?.let { texts(it) }.orEmpty()
    }

    /** Waits for the page, moving the clock on so that the screen's delayed reveal runs. */
    private fun assertPage(expected: List<String>, activity: MyLoanActivity, container: Int = R.id.primary_fragment_container) {
        // runCatching swallows the wait's timeout, so the assertEquals below reports the expected
        // and actual page instead.
        runCatching {
            waitUntil {
                // Advances the main looper's clock by 100 ms on each poll, so the screen's delayed
                // reveal can run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                page(activity, container) == expected
            }
        }
        assertEquals(expected, page(activity, container))
    }

    @Test
    fun startsANewAppWithNoneAndReloadsOnPullAndOnTheWebViewResult() {
        // Removes the stub's only app, so the screen offers to start a new one.
        server.state.getAsJsonArray("loan_apps").remove(0)
        val activity = open()
        assertPage(listOf("Start a new loan application", "Start"), activity)
        assertEquals("My loan", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // The profile header name loads separately from the page, so it is waited for on its own.
        waitUntil { activity.findViewById<TextView>(R.id.profile_header_name).text.toString() == "Oscar Officer" }

        addApp("app-777", "Second home")
        pull(activity.findViewById(R.id.swipe_container))
        assertPage(listOf("Second home", "Continue"), activity)

        addApp("app-778", null)
        // Starts the web view with its request code and answers it with a cancelled result. Even a
        // cancel reloads, so app-778, which has no name, appears as "Loan application" along with
        // the loan card.
        activity.startActivityForResult(Intent(activity, EmbeddedLoanAppActivity::class.java), activity.resources.getInteger(R.integer.webview_request_code))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertPage(listOf("Second home", "Loan application", loanCard), activity)
    }

    @Test
    fun reloadsFromTheServerOnceForThePrefAndWheneverTheExtraAsks() {
        assertPage(loanAppCard, open())
        addApp("app-777", "Second home")
        // Without the pref or the extra, a second open shows the earlier list, so "Second home"
        // does not appear yet.
        assertPage(loanAppCard, open())

        prefs.putBoolean(PrefKey.FORCE_DOCUMENT_REFRESH, true)
        assertPage(listOf(loanAppCard.take(2).joinToString("\n"), "Second home", loanCard), open())
        // The pref forces one reload and is then cleared, which is why "Third home" is missing
        // from the next open.
        assertFalse(prefs.getBoolean(PrefKey.FORCE_DOCUMENT_REFRESH))

        addApp("app-778", "Third home")
        assertPage(listOf(loanAppCard.take(2).joinToString("\n"), "Second home", loanCard), open())
        // The extra forces a reload on every open, unlike the one-shot pref.
        val forced = open(Intent().putExtra("force_loan_reload", true))
        assertPage(listOf(loanAppCard.take(2).joinToString("\n"), "Second home", "Third home", loanCard), forced)
    }

    @Test
    fun showsTheOneLoanAndItsAppWithoutMultiAppsAndOffersNewAppsWithThem() {
        // Only loan_context is on, and multi_loan_apps_enabled is off, so the loan and its app are
        // shown in separate containers.
        prefs.putStringSet(PrefKey.FEATURES, setOf("loan_context"))
        val single = open()
        assertPage(listOf(loanCard), single)
        assertPage(loanAppCard, single, R.id.loan_app_fragment_container)
        assertEquals(View.GONE, single.findViewById<View>(R.id.toolbar_right_button).visibility)
        // However often the loans came, the next answer of the loans shows the app once.
        val loans = ViewModelProvider(single)[LoansViewModel::class.java]
        // Counts LoanAppFragment attaches; each loans answer should attach exactly one.
        var appPages = 0
        single.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { if (f is LoanAppFragment) appPages++ }
        }, false)
        repeat(2) {
            pull(single.findViewById(R.id.swipe_container))
            // On pull n (0-based), waits until refreshing has stopped and n+1 app pages have been
            // attached.
            waitUntil { loans.refreshing(LoanCategory.LOANS).value == false && appPages == it + 1 }
        }
        // A third answer is requested through the view model directly, not by pulling.
        loans.refresh()
        waitUntil { loans.refreshing(LoanCategory.LOANS).value == false && appPages > 2 }
        // Exactly three attaches for three answers: none of the answers added a second app page.
        assertEquals(3, appPages)

        // Replaces the whole feature set, so only the multi-app flag is on for the next screen.
        prefs.putStringSet(PrefKey.FEATURES, setOf("multi_loan_apps_enabled"))
        prefs.putString(PrefKey.MY_LOAN_SCREEN_TITLE, "Our home")
        val multi = open()
        assertEquals("Our home", multi.findViewById<TextView>(R.id.toolbar_title).text.toString())
        multi.findViewById<View>(R.id.toolbar_right_button).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("New loan application", menu.menu.getItem(0).title.toString())
        // The listener is invoked directly through the shadow, which stands in for a tap on the
        // menu entry.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        val started = shadowOf(multi).nextStartedActivity
        assertEquals(EmbeddedLoanAppActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("for_multi_loan_app", false))
    }
}
