/*
 * Walks the PartnerFlowActivity wizard as an officer, signed in during setUp against a fresh stub
 * server. The pages sit in a NoSwipeViewPager, so the tests move only through the Next button on
 * the page in front (which page finds as the single resumed fragment), the back press and the
 * close button. After a save, the test reads the stub server's state to check the new partner
 * record and the share email sent to it. A feature flag put into prefs before open adds a summary
 * page and raises the page count from three to four.
 */
package com.ralmetia.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.contacts.controllers.ConfirmPage
import com.ralmetia.contacts.controllers.ContactsPage
import com.ralmetia.contacts.controllers.PartnerFlowActivity
import com.ralmetia.contacts.controllers.SharePage
import com.ralmetia.contacts.controllers.SummaryPage
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.views.NoSwipeViewPager
import com.ralmetia.loans.client.R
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

@RunWith(RobolectricTestRunner::class)
class PartnerFlowActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
        // Every test here runs as the officer, signed in before the flow opens.
        signIn(server, "token-officer")
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Waits for the pager's adapter so that tests can read the page count right after open.
     */
    private fun open(): PartnerFlowActivity = Robolectric.buildActivity(PartnerFlowActivity::class.java).setup().get().also { flow ->
        waitUntil { pager(flow).adapter != null }
    }

    private fun pager(flow: PartnerFlowActivity) = flow.findViewById<NoSwipeViewPager>(R.id.partnerFlowPager)

    /** The page the pager shows: the one fragment it lets resume. */
    private fun page(flow: PartnerFlowActivity): Fragment {
        // Waiting for exactly one resumed fragment keeps single from throwing while a page change
        // is still settling.
        waitUntil { flow.supportFragmentManager.fragments.count { it.isResumed } == 1 }
        return flow.supportFragmentManager.fragments.single { it.isResumed }
    }

    /**
     * Searches only the current page's view, so a Next button on an off-screen page is never
     * clicked.
     */
    private fun next(flow: PartnerFlowActivity) = viewWithText(page(flow).requireView(), flow.getString(R.string.partner_flow_next)).performClick()

    @Test
    fun theWizardGoesContactsShareConfirmAndSavesAndInvitesThePartner() {
        val flow = open()
        assertEquals(3, pager(flow).adapter!!.count)
        val contacts = page(flow).requireView() as ViewGroup
        // On the first page, the first two children are the name and email fields.
        assertTrue(page(flow) is ContactsPage)
        (contacts.getChildAt(0) as EditText).setText("Rita Realtor")
        (contacts.getChildAt(1) as EditText).setText("rita@example.com")
        next(flow)
        assertTrue(page(flow) is SharePage)
        // Back moves to the previous page.
        flow.onBackPressed()
        assertTrue(page(flow) is ContactsPage)
        next(flow)
        // From Contacts, two presses of Next pass Share and reach Confirm.
        next(flow)
        assertTrue(page(flow) is ConfirmPage)

        // Saving finishes the flow; the stub state then holds one partner with the typed name,
        // tied to the officer's guid, and the last share email goes to the typed address with that
        // partner's guid.
        viewWithText(page(flow).requireView(), flow.getString(R.string.partner_flow_save)).performClick()
        waitUntil { flow.isFinishing }
        val saved = server.state.getAsJsonArray("partners").map { it.asJsonObject }.single { it.get("name").asString == "Rita Realtor" }
        assertEquals("user-officer-1", saved.get("servicer_guid").asString)
        val invite = server.state.getAsJsonArray("sent_share_emails").last().asJsonObject
        assertEquals("rita@example.com", invite.get("recipient_email").asString)
        assertEquals(saved.get("guid").asString, invite.get("partner_guid").asString)
    }

    @Test
    fun withPartnerLinksTheSummaryPageComesBeforeConfirmAndCloseFinishes() {
        val prefs = GlobalApplication.appComponent().prefs
        // The flag is added to the stored features before open, so the flow builds its pages with
        // it.
        prefs.putStringSet(PrefKey.FEATURES, prefs.getStringSet(PrefKey.FEATURES) + "allowCreatePartnerLinks")
        val flow = open()
        assertEquals(4, pager(flow).adapter!!.count)
        ((page(flow).requireView() as ViewGroup).getChildAt(0) as EditText).setText("Rita Realtor")
        // Only the name is filled in here; two presses of Next reach the summary page.
        next(flow)
        next(flow)
        assertTrue(page(flow) is SummaryPage)
        next(flow)
        assertTrue(page(flow) is ConfirmPage)
        assertFalse(flow.isFinishing)
        flow.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(flow.isFinishing)
    }
}
