/*
 * Robolectric tests of MessagesActivity, a paged list of a user's messages, run against a fresh
 * stub server whose messages array is read and edited directly. open() signs in with a token and
 * waits until the adapter holds the expected number of messages and refreshing has stopped; tap()
 * scrolls to a message by guid and clicks its row. The tests check what the server records (viewed
 * and read flags), the snackbars shown for new-message broadcasts, mark-all-read with undo, and
 * invalid loan contexts. They also check the intent each tapped message starts. Each token sees
 * its own messages: ten for the borrower, two for the officer and none for the partner.
 */
package com.ralmetia.messages

import android.content.Intent
import android.provider.Browser
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.ralmetia.AppTestSupport.pull
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.forms.controllers.CustomFormRequestActivity
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.DynamicLetterWebViewActivity
import com.ralmetia.messages.controllers.MessagesActivity
import com.ralmetia.messages.views.MessageCard
import com.ralmetia.messaging.models.Message
import com.ralmetia.notifications.activities.NotificationControlActivity
import com.ralmetia.pdf.PdfViewerActivity
import com.ralmetia.stubs.StubServer
import com.ralmetia.underwriting.views.AUSActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class MessagesActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // There is no sign-in here: open() signs in with each test's token.
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun serverMessage(guid: String): JsonObject =
        server.state.getAsJsonArray("messages").map { it.asJsonObject }.first { it.get("guid").asString == guid }

    private fun addServerMessage(guid: String, userGuid: String) = server.state.getAsJsonArray("messages")
        .add(serverMessage("msg-1").deepCopy().apply {
            addProperty("guid", guid)
            addProperty("user_guid", userGuid)
            addProperty("title", "Brand new")
            // The created_at value is set late, and the pull test expects this message at index 0.
            addProperty("created_at", "2030-01-01T00:00:00Z")
        })

    private fun open(token: String, count: Int, intent: Intent? = null): MessagesActivity {
        signIn(server, token)
        val activity = Robolectric.buildActivity(MessagesActivity::class.java, intent).setup().get()
        // The list itself, not the count: before any list arrives the count is 0 too.
        waitUntil { adapter(activity).currentList?.size == count && !swipe(activity).isRefreshing }
        return activity
    }

    private fun list(activity: MessagesActivity) = activity.findViewById<RecyclerView>(ViewIds.list)
    private fun swipe(activity: MessagesActivity) = activity.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)

    @Suppress("UNCHECKED_CAST")
    private fun adapter(activity: MessagesActivity) = list(activity).adapter as PagedListAdapter<Message, *>

    private fun snackbarText(activity: MessagesActivity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Scrolls to the message's row and taps it. */
    private fun tap(activity: MessagesActivity, guid: String) {
        // Returns the message's index in the current list, or -1 if it is not there.
        fun position() = adapter(activity).currentList!!.indexOfFirst { it.guid == guid }
        // A reload can replace the list while scrolling, so the row is looked up again each time
        waitUntil {
            list(activity).scrollToPosition(position())
            // A holder exists only after the row has been laid out, so the test scrolls and checks
            // again until it appears.
            list(activity).findViewHolderForAdapterPosition(position()) != null
        }
        list(activity).findViewHolderForAdapterPosition(position())!!.itemView.performClick()
    }

    @Test
    fun showsTheUsersMessagesMarksShownOnesViewedAndRefreshesOnPull() {
        val activity = open("token-borrower", 10)

        // Only rows that are laid out are children, so these are the messages actually on screen.
        val rows = (0 until list(activity).childCount).map { list(activity).getChildAt(it) as MessageCard }
        assertEquals("Continue your application", rows[0].findViewById<TextView>(R.id.message_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.emptyText).visibility)
        val shownGuids = adapter(activity).currentList!!.take(rows.size).map { it.guid }
        // Every message that was shown gets marked viewed on the server.
        waitUntil { shownGuids.all { serverMessage(it).get("viewed").asBoolean } }
        // msg-1 is not among the rows on screen, so it stays unviewed; only shown messages are
        // marked.
        assertFalse(serverMessage("msg-1").get("viewed").asBoolean)

        addServerMessage("msg-new", "user-borrower-1")
        pull(swipe(activity))
        // The pull fetches the list again, and it grows from ten to eleven.
        waitUntil { adapter(activity).itemCount == 11 }
        assertEquals("msg-new", adapter(activity).currentList!![0]!!.guid)
    }

    @Test
    fun showsTheEmptyTextWhenTheUserHasNoMessages() {
        val activity = open("token-partner", 0)

        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.emptyText).visibility)
        // With no messages, the empty text replaces the list.
        assertEquals(View.GONE, list(activity).visibility)
    }

    @Test
    fun aNewMessageBroadcastShowsTheNewCountAndItsViewActionReloadsTheList() {
        val activity = open("token-borrower", 10)
        // Keeps the current adapter so the test can later check that the reload installed a new
        // one.
        val firstAdapter = list(activity).adapter
        addServerMessage("msg-new", "user-borrower-1")

        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("sn_message").putExtra("refresh", true))
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("sn_message"))
        waitUntil { snackbarText(activity) != null }
        // After both broadcasts, the snackbar counts the one message added on the server.
        assertEquals("1 new notification", snackbarText(activity))

        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // The snackbar's action reloads by installing a new adapter, which then holds eleven
        // messages.
        waitUntil { list(activity).adapter !== firstAdapter && adapter(activity).itemCount == 11 }
    }

    @Test
    fun menuMarksAllReadWithUndoAndOpensNotificationSettings() {
        val activity = open("token-officer", 2)
        activity.findViewById<View>(R.id.sideMenuButton).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The officer's menu has two entries.
        assertEquals(2, popup.menu.size())

        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(1))
        waitUntil { serverMessage("msg-11").get("read").asBoolean && snackbarText(activity) != null }
        // Only one message is counted, because msg-12 was already read; undo below restores msg-11
        // alone and leaves msg-12 read.
        assertEquals("1 notification marked as read", snackbarText(activity))
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitUntil { !serverMessage("msg-11").get("read").asBoolean }
        assertTrue(serverMessage("msg-12").get("read").asBoolean)

        // The entry with id 2 opens the notification settings screen.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(2))
        assertEquals(NotificationControlActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNotificationSettingsEntryNeedsItsPermission() {
        val activity = open("token-borrower", 10)
        activity.findViewById<View>(R.id.sideMenuButton).performClick()

        // The borrower lacks the permission for the settings entry, so only one entry remains.
        assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().menu.size())
    }

    @Test
    fun aTapMarksTheMessageReadAndOpensWhatItsActionNames() {
        val activity = open("token-borrower", 10)
        val shadow = shadowOf(activity)
        fun opened(guid: String): Intent {
            tap(activity, guid)
            // Waits for both the read flag on the server and the started intent, since the tap
            // produces both asynchronously.
            waitUntil { serverMessage(guid).get("read").asBoolean && shadow.peekNextStartedActivity() != null }
            // Pops the intent, so the next opened() call sees only its own start.
            return shadow.nextStartedActivity
        }

        // msg-2 carries a relative route, while msg-8 below carries a full link opened in
        // DynamicLetterWebViewActivity.
        assertEquals("/letters/pre-approval/loan-1001", opened("msg-2").getStringExtra("route"))
        opened("msg-8").let {
            assertEquals(DynamicLetterWebViewActivity::class.java.name, it.component!!.className)
            assertEquals("https://portal.example/letters/closing/loan-1001", it.getStringExtra("route"))
        }
        opened("msg-6").let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://portal.example/tasks/6", it.dataString)
            // Opening msg-6 sends an Authentication header built from the signed-in token; msg-7
            // opens its link with no headers.
            assertEquals("Token token=token-borrower", it.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authentication"))
        }
        assertNull(opened("msg-7").getBundleExtra(Browser.EXTRA_HEADERS))
        opened("msg-9").let {
            assertEquals(AUSActivity::class.java.name, it.component!!.className)
            assertEquals("loan-1001", it.getStringExtra("LOAN_GUID"))
        }
        // The rest open in the message's loan context, which the server checks first
        opened("msg-4").let {
            assertEquals(CustomFormRequestActivity::class.java.name, it.component!!.className)
            assertEquals("form-request-4", it.getStringExtra("REQUEST_GUID"))
            // The note shown after the context switch starts with "Viewing loan for ".
            assertTrue(it.getStringExtra("show_context_changed")!!.startsWith("Viewing loan for "))
        }
        opened("msg-5").let {
            assertEquals(PdfViewerActivity::class.java.name, it.component!!.className)
            assertEquals("https://files.example/estimate-loan-1001.pdf", it.getStringExtra("URL_EXTRA"))
        }
        // The resolver decides which class counts as "my loan", so the test compares against its
        // answer.
        val myLoan = GlobalApplication.appComponent().myLoanActivityResolver.activityClass().name
        assertEquals(myLoan, opened("msg-1").component!!.className)
        opened("msg-3").let {
            assertEquals(myLoan, it.component!!.className)
            // msg-3 also opens the my-loan screen, passing the disclosure id da-7.
            assertEquals("da-7", it.getStringExtra("open_disclosure"))
        }
    }

    @Test
    fun aMessageOfALoanThatIsNotTheUsersShowsTheInvalidContextNote() {
        // The message's loan is changed before the screen opens, so the server's context check
        // fails for this borrower.
        serverMessage("msg-4").addProperty("loan_guid", "loan-of-someone-else")
        val activity = open("token-borrower", 10)

        tap(activity, "msg-4")
        waitUntil { snackbarText(activity) != null }
        assertEquals(activity.getString(R.string.borrower_context_invalid_snackbar), snackbarText(activity))
        // A failed context check shows the note and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backFromAPushOpensHome() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessagesActivity::class.java).putExtra("FROM_PUSH", true)
        val activity = open("token-borrower", 10, intent)

        // When opened from a push, back starts HomeActivity.
        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
