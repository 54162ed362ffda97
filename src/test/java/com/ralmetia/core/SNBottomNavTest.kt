/*
 * Tests which tabs SNBottomNav shows for a user's role and feature flags, which screen a tapped
 * tab opens, how the active tab is tinted, and that refreshing the bar does not add badge
 * observers. bar signs a user into the stub server, adds extra flags to the stored FEATURES set,
 * then opens MyLoanActivity and returns it with its bottom_nav. shownTabs lists the visible tab
 * ids in the fixed order of tabs. Sign-in state and prefs belong to the whole app, so a second bar
 * call in the same test replaces the first user.
 */
package com.ralmetia.core

import android.graphics.BlendModeColorFilter
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.views.SNBottomNav
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.MyLoanActivity
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SNBottomNavTest {
    private lateinit var server: StubServer
    /**
     * shownTabs keeps this order, so every expected tab list must be written in this same order.
     */
    private val tabs = listOf(
        ViewIds.activityFeedBtnTab, ViewIds.infoBtnTab, ViewIds.docPortalBtnTab, ViewIds.scanBtnTab, ViewIds.myloanBtnTab,
        ViewIds.homeBtnTab, ViewIds.chatBtnTab, ViewIds.contactsBtnTab, ViewIds.loansBtnTab, ViewIds.rssBtnTab
    )

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    /** The bar on the my-loan tab screen of a user with these extra flags. */
    private fun bar(token: String, vararg flags: String): Pair<MyLoanActivity, SNBottomNav> {
        signIn(server, token)
        val prefs = GlobalApplication.appComponent().prefs
        // The flags are added to whatever set is already stored rather than replacing it, so the
        // flags the sign-in stored are kept.
        prefs.putStringSet(PrefKey.FEATURES, prefs.getStringSet(PrefKey.FEATURES) + flags)
        // The activity is built after the prefs are written, so the bar sees the new flags when it
        // is laid out.
        val activity = Robolectric.buildActivity(MyLoanActivity::class.java).setup().get()
        return activity to activity.findViewById(R.id.bottom_nav)
    }

    /**
     * Only VISIBLE counts as shown; both GONE and INVISIBLE tabs are left out.
     */
    private fun shownTabs(nav: SNBottomNav) = tabs.filter { nav.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun showsAtMostFiveTabsByPermissionAndOpensTheTappedOne() {
        // The officer gets chat, calculator and education flags on top of those from sign-in.
        val (officer, officerNav) = bar("token-officer", "chatEnabled", "user_has_calculator", "user_has_education")
        // Six tabs qualify; the education tab gets no slot and the chat hub hides the scanner
        assertEquals(
            listOf(ViewIds.activityFeedBtnTab, ViewIds.homeBtnTab, ViewIds.chatBtnTab, ViewIds.contactsBtnTab, ViewIds.loansBtnTab),
            shownTabs(officerNav)
        )
        officerNav.findViewById<View>(ViewIds.loansBtnTab).performClick()
        assertEquals(
            "com.ralmetia.loans.client.activities.LoanListActivity",
            shadowOf(officer).nextStartedActivity.component!!.className
        )
        // Home from the bar is no first load: it makes no shortcuts
        officerNav.findViewById<View>(ViewIds.homeBtnTab).performClick()
        // The home screen reads initialLoad as a first load, and a tab tap must not send it.
        assertFalse(shadowOf(officer).nextStartedActivity.hasExtra("initialLoad"))

        // The title is stored before the borrower's bar is built, so the my-loan label picks it
        // up; without it the label is "My loan", as the other test checks.
        GlobalApplication.appComponent().prefs.putString(PrefKey.MY_LOAN_SCREEN_TITLE, "Your home loan")
        val (borrower, nav) = bar("token-borrower", "chatEnabled", "user_has_calculator", "user_has_education")
        assertEquals(
            listOf(ViewIds.infoBtnTab, ViewIds.scanBtnTab, ViewIds.myloanBtnTab, ViewIds.homeBtnTab, ViewIds.chatBtnTab),
            shownTabs(nav)
        )
        assertEquals("Your home loan", nav.findViewById<TextView>(ViewIds.myLoanBtnTxt).text.toString())
        nav.findViewById<View>(ViewIds.myloanBtnTab).performClick()
        assertEquals(MyLoanActivity::class.java.name, shadowOf(borrower).nextStartedActivity.component!!.className)
    }

    @Test
    fun tintsTheActiveTabAndKeepsOneBadgeObserverPerBar() {
        val (activity, nav) = bar("token-borrower")
        val on = ContextCompat.getColor(activity, R.color.theme_color)
        val off = ContextCompat.getColor(activity, R.color.gray)
        // Reads the colour of the BlendModeColorFilter on the button's drawable; the cast fails if
        // the drawable has no such filter.
        fun tint(button: Int) = (nav.findViewById<ImageButton>(button).drawable.colorFilter as BlendModeColorFilter).color

        assertEquals(on, tint(ViewIds.myLoanBtn))
        assertEquals(on, nav.findViewById<TextView>(ViewIds.myLoanBtnTxt).currentTextColor)
        assertEquals(off, tint(ViewIds.infoBtn))
        assertEquals(off, nav.findViewById<TextView>(ViewIds.infoBtnTxt).currentTextColor)
        assertEquals("My loan", nav.findViewById<TextView>(ViewIds.myLoanBtnTxt).text.toString())

        // Refreshing twice more after the bar's own setup is what would show up as extra observers
        // if each refresh added one.
        nav.refreshNavButtons(ViewIds.infoBtn, ViewIds.infoBtnTxt)
        nav.refreshNavButtons(ViewIds.infoBtn, ViewIds.infoBtnTxt)
        val updates: LiveData<Boolean> = GlobalApplication.appComponent().channelSummaryCache.updates()
        // LiveData keeps its observers in the private mObservers field, read here by reflection; a
        // count of 1 means the refreshes reused the bar's single observer.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(updates)
        assertEquals(1, (observers as SafeIterableMap<*, *>).size())
    }
}
