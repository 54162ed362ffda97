/*
 * Drives the share flow of ShareActivity under Robolectric against a StubServer that setUp starts
 * before each test and tearDown shuts down after it. Each test signs in with a token, lets a plain
 * activity call ShareData.share and builds ShareActivity from the intent that call started. It
 * then waits until the view model has a selected profile before touching any view. Extension
 * helpers fill the contact form, click, read field errors and walk to the share step. Tests check
 * visibility, started intents, toasts, popups and the records the server keeps in its JSON state,
 * and several remove the first "servicers" entry so that later server calls fail.
 */
package com.ralmetia.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.share.controllers.ShareActivity
import com.ralmetia.share.data.ShareViewModel
import com.ralmetia.sharing.model.ShareData
import com.ralmetia.sharing.model.ShareRecipient
import com.ralmetia.stubs.StubServer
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    /**
     * Assigned in setUp before each test; records() and the tests that remove servicers read and
     * change its state.
     */
    private lateinit var server: StubServer
    /**
     * The default contact whose app is shared; its guid "user-officer-1" appears in the expected
     * share link and in the synced and sent records.
     */
    private val officer = ContactId(ContactSource.SERVICER, "user-officer-1")

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    /** The share flow as Home opens it: ShareData.share() from a screen of the signed-in user. */
    private fun open(token: String, shareData: ShareData = ShareData(officer)): ShareActivity = launch(token, shareData).get()

    /**
     * Returns the controller rather than the activity so that a test can recreate it. signIn runs
     * first, then share() gets the app's permissions and starts an activity that Robolectric
     * records on home.
     */
    private fun launch(token: String, shareData: ShareData): ActivityController<ShareActivity> {
        signIn(server, token)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        shareData.share(home, GlobalApplication.appComponent().permissions)
        // The intent that share() started is taken off home's shadow, so the activity receives
        // exactly the extras share() put in.
        val controller = Robolectric.buildActivity(ShareActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // The screen depends on the loaded profile, so tests begin only once the view model's
        // selectedProfile is set.
        waitUntil { vm(controller.get()).selectedProfile.value != null }
        return controller
    }

    /**
     * A ViewModelProvider on the same activity returns the instance the activity uses, so tests
     * read its live state.
     */
    private fun vm(activity: ShareActivity) = ViewModelProvider(activity)[ShareViewModel::class.java]

    private fun ShareActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun ShareActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Null when the TextInputLayout shows no error, which tests use to check that a field passed.
     */
    private fun ShareActivity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    /**
     * Sets all three fields on every call, with blank defaults, so an earlier call's phone or
     * email never carries over, then clicks the new-user continue button to validate.
     */
    private fun ShareActivity.enterContact(first: String, phone: String = "", email: String = "") {
        findViewById<EditText>(R.id.etFirstName).setText(first)
        findViewById<EditText>(R.id.etPhone).setText(phone)
        findViewById<EditText>(R.id.etEmail).setText(email)
        click(R.id.continue_button_new_user)
    }

    /** Contact step, the partner step skipped if [skipPartner], preview: the share step. */
    private fun ShareActivity.toShareStep(skipPartner: Boolean = true) = apply {
        enterContact("Ann", "2015550123", "ann@example.com")
        // When false, the skip button is not clicked and the flow keeps the partner it already
        // has.
        if (skipPartner) click(R.id.select_partner_skip_button)
        // Waits until the mockup view is in its container before leaving the preview.
        waitUntil { findViewById<ViewGroup>(R.id.mockup_container).childCount == 1 }
        click(R.id.add_partner_continue_button)
    }

    /**
     * Collects the text of every TextView depth-first in child order, so a row's texts come out in
     * the order its views are nested.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.row(position: Int): View {
        // A RecyclerView has no size, and so no bound rows, until it is measured and laid out. An
        // exact 480x800 measure and layout binds the visible rows so that
        // findViewHolderForAdapterPosition can find one.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads an array the server keeps in its JSON state, such as synced contacts or sent emails,
     * as objects.
     */
    private fun records(key: String) = server.state.getAsJsonArray(key).map { it.asJsonObject }

    @Test
    fun contactStepNeedsANameAndAValidUsPhoneOrEmail() {
        val activity = open("token-borrower")
        // Each invalid case shows its own error and keeps the contact step, whose continue button
        // stays shown.
        activity.enterContact("", phone = "2015550123")
        assertEquals(activity.getString(R.string.share_include_name), activity.error(R.id.tiFirstName))
        activity.enterContact("Ann")
        assertEquals(activity.getString(R.string.share_include_phone_or_email), activity.error(R.id.tiPhone))
        // "555-01" has too few digits for a US number.
        activity.enterContact("Ann", phone = "555-01")
        assertEquals(activity.getString(R.string.share_invalid_phone), activity.error(R.id.tiPhone))
        activity.enterContact("Ann", email = "ann@")
        assertEquals(activity.getString(R.string.share_invalid_email), activity.error(R.id.tiEmail))
        assertTrue(activity.shown(R.id.continue_button_new_user))

        // "(201) 555-0123" has the same ten digits as the accepted "2015550123", so the
        // parentheses, space and dash pass and the flow moves on to the partner list.
        activity.enterContact("Ann", phone = "(201) 555-0123")
        assertNull(activity.error(R.id.tiPhone))
        assertFalse(activity.shown(R.id.continue_button_new_user))
        assertTrue(activity.shown(R.id.rvPartners))
    }

    @Test
    fun partnerStepListsSearchesAndPicksOrSkipsAndAPartnerUserMustHaveOne() {
        val activity = open("token-borrower")
        activity.enterContact("Ann", phone = "2015550123")
        val list = activity.findViewById<RecyclerView>(R.id.rvPartners)
        // Results arrive asynchronously. An empty search lists one partner, "nobody" matches none,
        // and "sunny" matches the one with Sunny Homes Realty.
        waitUntil { list.adapter?.itemCount == 1 }
        activity.findViewById<EditText>(R.id.partner_search).setText("nobody")
        waitUntil { list.adapter?.itemCount == 0 }
        activity.findViewById<EditText>(R.id.partner_search).setText("sunny")
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Pia Partner", "Sunny Homes Realty"), texts(list.row(0)))

        list.row(0).performClick()
        assertEquals("user-partner-1", vm(activity).getSelectedPartner()?.partner?.guid)
        assertTrue(activity.shown(R.id.svShareContent))
        // Back from the preview returns to the partner step, and skipping there clears the partner
        // picked before.
        activity.onBackPressed()
        activity.click(R.id.select_partner_skip_button)
        assertNull(vm(activity).getSelectedPartner())
        assertTrue(activity.shown(R.id.svShareContent))

        // A partner user gets no partner step, and can't go past the preview without a partner.
        signIn(server, "token-partner")
        // Built from an intent directly rather than through ShareData.share, with the partner user
        // signed in.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareActivity::class.java).putExtra(ShareData.EXTRA, ShareData(officer))
        val partnerFlow = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        waitUntil { vm(partnerFlow).selectedProfile.value != null }
        partnerFlow.enterContact("Ann", phone = "2015550123")
        // The partner's flow goes from the contact step straight to the preview. Continuing there
        // without a partner shows a tooltip, and the preview stays shown.
        partnerFlow.click(R.id.add_partner_continue_button)
        assertTrue(partnerFlow.shown(R.id.svShareContent))
        // Robolectric records the last PopupWindow shown in the application; its content view
        // holds the tooltip text.
        val tooltip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as TextView
        assertEquals(partnerFlow.getString(R.string.share_please_select_partner), tooltip.text.toString())
    }

    @Test
    fun previewShowsTheOfficersMockupAndTheSharingText() {
        val activity = open("token-borrower")
        activity.enterContact("Ann", phone = "2015550123")
        activity.click(R.id.select_partner_skip_button)
        val mockup = activity.findViewById<ViewGroup>(R.id.mockup_container)
        // The mockup is filled asynchronously, so the test waits first for its text and then for
        // the photo drawable.
        waitUntil { texts(mockup).contains("Mortgage calculator") }
        assertTrue(texts(activity.findViewById(R.id.profile_container)).contains("Oscar Officer"))
        waitUntil { activity.findViewById<ImageView>(R.id.ivMockupPhoto).drawable != null }
        // The expected link is the server's base URL followed by "app/" and the officer's guid.
        assertEquals(
            "I use Oscar Officer's app to follow my mortgage. Get it here:\n${server.baseUrl()}app/user-officer-1",
            activity.findViewById<TextView>(R.id.share_text_content).text.toString()
        )
    }

    @Test
    fun sharesByTextOrAnotherAppWithTheSharingContentAndSyncsTheContact() {
        // Three ways of sharing run on one activity: a plain SMS, an MMS carrying the mockup once
        // chk_sms is ticked, and the app chooser.
        val activity = open("token-borrower").toShareStep()
        val text = activity.findViewById<TextView>(R.id.share_text_content).text.toString()
        activity.click(R.id.text_app_button)
        // Intents start after asynchronous work. The test waits for one, then takes it off the
        // queue so that the next wait sees only the next intent.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto", sms.data?.scheme)
        assertEquals(text, sms.getStringExtra("sms_body"))
        // recipientId is set once the contact is synced, and the test expects the id "contact-1".
        waitUntil { activity.recipientId == "contact-1" }

        // Ticking chk_sms turns the text button's smsto SENDTO into a SEND that carries the mockup
        // PNG as a FileProvider content Uri.
        activity.click(R.id.chk_sms)
        activity.click(R.id.text_app_button)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val mms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mms.action)
        assertEquals("content://com.ralmetia.loans.client.fileprovider/screenshots/NEW_SHARE_MOCKUP.png",
            mms.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())

        activity.click(R.id.other_app_button)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The other-app button starts a chooser, and the share intent itself is the chooser's
        // EXTRA_INTENT.
        val chosen = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("ann@example.com"), chosen.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(text, chosen.getStringExtra(Intent.EXTRA_TEXT))
        // single() also checks that three shares synced the contact only once, recorded with the
        // share method "sms".
        val contact = records("synced_contacts").single()
        assertEquals(listOf("contact-1", "Ann", "ann@example.com", "sms", "user-officer-1"),
            listOf("id", "first_name", "email", "share_method", "contact_guid").map { contact.get(it).asString })

        // Without the sharing content nothing is shared, and the screen says why.
        server.state.getAsJsonArray("servicers").remove(0)
        // With the officer gone, the server answers 404 and the flow shows that in a toast instead
        // of sharing.
        activity.click(R.id.text_app_button)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("HTTP 404") == true }
        // Every earlier intent was taken off the queue, so null here means this click started
        // nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun afterARotationTheMockupShowsAgainAndTheCapturedMockupIsKept() {
        // Kept as a controller so that the activity can be recreated below.
        val controller = launch("token-borrower", ShareData(officer))
        controller.get().toShareStep()
        // The officer can't be loaded again: the mockup shows the profile the flow has.
        server.state.getAsJsonArray("servicers").remove(0)
        // recreate() destroys and recreates the activity as a configuration change does, and
        // visible() attaches its views again.
        val activity = controller.recreate().visible().get()
        waitUntil { activity.findViewById<ViewGroup>(R.id.mockup_container).childCount == 1 }
        // The screenshot saved under NEW_SHARE_MOCKUP before the rotation must still be found
        // afterwards.
        assertNotNull(activity.screenshotUtils.getFile("NEW_SHARE_MOCKUP"))
    }

    @Test
    fun emailShowsTheTemplateAndSendsIt() {
        // As Profile opens it for a loan officer on a partner's profile: their own app, co-branded.
        val activity = open("token-officer", ShareData(null, "user-partner-1", ShareRecipient.BORROWER)).toShareStep(false)
        activity.click(R.id.email_app_button)
        val container = activity.findViewById<FrameLayout>(R.id.template_container)
        waitUntil { activity.shown(R.id.template_container) }
        // The template is loaded into a WebView that is the container's first child, and
        // Robolectric's shadow keeps the HTML last loaded with a base URL.
        val html = shadowOf(container.getChildAt(0) as WebView).lastLoadDataWithBaseURL.data
        // The HTML is the assertion message, so a failure prints the whole template.
        assertTrue(html, listOf("<h1>Oscar Officer</h1>", "Oscar Officer invites you", "Pia Partner, Sunny Homes Realty").all { html.contains(it) })

        activity.click(R.id.send_email_button)
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.email_sent) }
        // Exactly one record is expected, naming the recipient, the officer and the partner.
        val sent = records("sent_share_emails").single()
        assertEquals(listOf("ann@example.com", "user-officer-1", "user-partner-1"),
            listOf("recipient_email", "servicer_guid", "partner_guid").map { sent.get(it).asString })
        // After a successful send, the sharing buttons show again.
        assertTrue(activity.shown(R.id.text_app_button))

        activity.click(R.id.email_app_button)
        waitUntil { activity.shown(R.id.template_container) }
        // Removing the officer makes this send fail: the send button stays and no second record is
        // added.
        server.state.getAsJsonArray("servicers").remove(0)
        activity.click(R.id.send_email_button)
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.problem_sending_email) }
        assertTrue(activity.shown(R.id.send_email_button))
        assertEquals(1, records("sent_share_emails").size)
    }

    @Test
    fun backStepsBackThenLeavesAndCloseEndsTheFlow() {
        val activity = open("token-borrower")
        activity.enterContact("Ann", phone = "2015550123")
        // The first back goes from the partner step to the contact step without finishing, and the
        // second back leaves.
        activity.onBackPressed()
        assertTrue(activity.shown(R.id.continue_button_new_user))
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val other = open("token-borrower")
        // Called once before the click and again after it, and the second call's events must
        // include SHARE_flow_closed.
        GlobalApplication.appComponent().analyticsTracker.takePending()
        other.click(R.id.close_btn)
        assertTrue(other.isFinishing)
        assertTrue(GlobalApplication.appComponent().analyticsTracker.takePending().any { it["name"] == "SHARE_flow_closed" })
    }
}
