/*
 * Exercises ProfileActivity for an officer contact and a partner contact against a fresh stub
 * server per test, signing in as a borrower or an officer first. open passes the ContactId and the
 * licences flag as extras and returns only once the header has text and the info fragment exists;
 * page looks up a tab's fragment by type and gives its view or null. Buttons, detail rows and
 * links are clicked, and each started intent is taken off the activity's shadow with started.
 * Calling checkActivities(true) makes Robolectric resolve intents against installed activities,
 * and since none match, the fallback toasts appear.
 */
package com.ralmetia.contacts

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.contacts.controllers.LicenseActivity
import com.ralmetia.contacts.controllers.ProfileActivity
import com.ralmetia.contacts.controllers.ProfileInfoFragment
import com.ralmetia.contacts.controllers.ProfileLinksFragment
import com.ralmetia.core.data.PrefKey
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.VOABouncerActivity
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner
import com.ralmetia.share.controllers.UnifiedShareFlowActivity
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    private lateinit var server: StubServer
    /**
     * The officer contact and the partner contact, identified by source and id as the stub state
     * knows them.
     */
    private val officer = ContactId(ContactSource.SERVICER, "user-officer-1")
    private val partner = ContactId(ContactSource.PARTNER, "user-partner-1")

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(contact: ContactId, showLicenses: Boolean = false): ProfileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
            .putExtra("CONTACT_ID", contact).putExtra("SHOW_LICENSES", showLicenses)
        return Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get().also { profile ->
            waitUntil { texts(profile.findViewById(R.id.profile_container)).isNotEmpty() && page<ProfileInfoFragment>(profile) != null }
        }
    }

    /**
     * Returns null while no fragment of type T is attached or while its view has not been created.
     */
    private inline fun <reified T : Fragment> page(activity: ProfileActivity): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view

    /**
     * Takes the next started intent off the shadow, so each call moves on to the following one.
     */
    private fun started(activity: ProfileActivity): Intent = shadowOf(activity).nextStartedActivity

    /** The visible icons of a card's rows that show a drawable. */
    private fun icons(card: View, id: Int) = findViews(card).filter { it.id == id && (it as ImageView).drawable != null }

    @Test
    fun aContactShowsTheirHeaderAndIsCalledTextedEmailedAndShared() {
        signIn(server, "token-borrower")
        // With secure communication required, texting asks for confirmation before it starts the
        // smsto intent.
        GlobalApplication.appComponent().prefs.putStringSet(PrefKey.FEATURES, setOf("secure_communication_required"))
        val profile = open(officer)
        assertEquals(listOf("OO", "Oscar Officer", "Senior Loan Officer\nRalmetia Home Loans"), texts(profile.findViewById(R.id.profile_container)))
        assertEquals(listOf("Actions", "Info"), texts(profile.findViewById(R.id.profile_tab)))

        // The officer's call button opens ContactOptionsDialog; compare the partner test, where a
        // single number dials at once.
        profile.findViewById<View>(R.id.call_button).performClick()
        waitUntil { profile.supportFragmentManager.findFragmentByTag("ContactOptionsDialog") != null }

        profile.findViewById<View>(R.id.text_button).performClick()
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, profile.getString(R.string.secure_communication_message_positive_action)).performClick()
        assertEquals(Uri.parse("smsto:555-0100"), started(profile).data)

        profile.findViewById<View>(R.id.email_button).performClick()
        val email = started(profile)
        // The email intent is a bare mailto with the address, the subject, and a message built
        // from the contact's name.
        assertEquals("mailto:", email.dataString)
        assertEquals("oscar@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(profile.getString(R.string.contact_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(profile.getString(R.string.contact_email_message, "Oscar Officer"), email.getStringExtra(Intent.EXTRA_TEXT))
        // From here on, intents must resolve to an installed activity; none does, so the same
        // click shows the no-email-client toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        profile.findViewById<View>(R.id.email_button).performClick()
        assertEquals(profile.getString(R.string.no_email_clients_installed_alt), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPartnerWithOneNumberIsDialledAndSharedThroughTheUnifiedFlowAndHasNoActionsWithoutLinks() {
        signIn(server, "token-officer")
        // An empty social_links array leaves the partner's profile with no Actions tab and no
        // links fragment.
        server.state.getAsJsonArray("partners")[0].asJsonObject.add("social_links", JsonArray())
        val profile = open(partner)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.profile_tab).visibility)
        assertEquals(null, page<ProfileLinksFragment>(profile))

        // With a single number, the call button dials directly with ACTION_DIAL.
        profile.findViewById<View>(R.id.call_button).performClick()
        val dial = started(profile)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:555-0200"), dial.data)

        // Sharing a partner starts the unified flow for a result and passes the partner as a
        // Serializable LoanOfficerPartner.
        profile.findViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(profile).nextStartedActivityForResult
        assertEquals(UnifiedShareFlowActivity::class.java.name, share.intent.component?.className)
        assertEquals(123, share.requestCode)
        assertEquals("Pia Partner", (share.intent.getSerializableExtra("partner") as LoanOfficerPartner).name)
        // The about card on the info page is hidden for this partner.
        assertEquals(View.GONE, page<ProfileInfoFragment>(profile)!!.findViewById<View>(R.id.about_card).visibility)
    }

    @Test
    fun theInfoTabShowsAboutAndDetailRowsThatActAndOpensLicencesAndSavesTheContact() {
        signIn(server, "token-borrower")
        // Opened with SHOW_LICENSES set, the info page offers the view-licences entry that is
        // clicked below.
        val profile = open(officer, showLicenses = true)
        val info = page<ProfileInfoFragment>(profile)!!
        assertEquals(listOf("Helping families find the right mortgage since 2005."), texts(info.findViewById(R.id.about_card)))
        // Each row gives a label and then its value; the address joins street, city, state and zip
        // into one line.
        assertEquals(
            listOf("Cell", "555-0100", "Office", "555-0101", "Email", "oscar@example.com", "Address", "100 Main St #4, Springfield, IL 62701", "Website", "https://ralmetia.example/oscar"),
            texts(info.findViewById(R.id.info_card))
        )
        val rows = info.findViewById<View>(R.id.info_card)
        // All five rows show an icon.
        assertEquals(5, icons(rows, R.id.info_icon).size)
        // The row is the label's parent, and the row is what gets clicked.
        viewWithText(rows, "Office").let { (it.parent as View).performClick() }
        assertEquals(Uri.parse("tel:555-0101"), started(profile).data)
        viewWithText(rows, "Email").let { (it.parent as View).performClick() }
        assertEquals("oscar@example.com", started(profile).getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        viewWithText(rows, "Address").let { (it.parent as View).performClick() }
        // The address goes out as a query on 0,0 coordinates; only the part after the scheme is
        // asserted.
        assertEquals("0,0?q=100 Main St #4, Springfield, IL 62701", started(profile).data!!.schemeSpecificPart)
        viewWithText(rows, "Website").let { (it.parent as View).performClick() }
        assertEquals(Uri.parse("https://ralmetia.example/oscar"), started(profile).data)
        // The cell row opens PhoneDialog.
        viewWithText(rows, "Cell").let { (it.parent as View).performClick() }
        waitUntil { profile.supportFragmentManager.findFragmentByTag("PhoneDialog") != null }

        viewWithText(info, profile.getString(R.string.view_licenses)).performClick()
        val licences = started(profile)
        assertEquals(LicenseActivity::class.java.name, licences.component?.className)
        // The licences screen gets the same ContactId that the profile was opened with.
        assertEquals(officer, licences.getParcelableExtra<ContactId>("CONTACT_ID"))
        // Saving to the phone uses the contacts insert intent, with the name, the office number as
        // the secondary phone, and the website as the only extra data row, carrying the website
        // MIME type.
        viewWithText(info, profile.getString(R.string.save_contact_info_to_phone)).performClick()
        val save = started(profile)
        assertEquals(ContactsContract.Intents.Insert.ACTION, save.action)
        assertEquals("Oscar Officer", save.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("555-0101", save.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE))
        val website = save.getParcelableArrayListExtra<ContentValues>(ContactsContract.Intents.Insert.DATA)!!.single()
        assertEquals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, website.getAsString(ContactsContract.Data.MIMETYPE))
        assertEquals("https://ralmetia.example/oscar", website.getAsString(ContactsContract.CommonDataKinds.Website.URL))

        // Without a map app the address says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        viewWithText(rows, "Address").let { (it.parent as View).performClick() }
        assertEquals(profile.getString(R.string.no_app_for_action), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theActionsTabListsWebAndSocialLinksThatOpenThroughTheProfile() {
        signIn(server, "token-borrower")
        val profile = open(officer)
        // open waits only for the info fragment, so the links fragment is awaited here.
        waitUntil { page<ProfileLinksFragment>(profile) != null }
        val links = page<ProfileLinksFragment>(profile)!!
        assertEquals(
            listOf("Mortgage calculator", "Verify your assets", "First-time buyer guide"),
            texts(links.findViewById(R.id.weblinks_card))
        )
        // Each social link gives a label and then its URL.
        assertEquals(
            listOf("Facebook", "https://facebook.example/oscar", "Website", "https://linkedin.example/in/oscar"),
            texts(links.findViewById(R.id.sociallink_card))
        )
        assertEquals(2, icons(links.findViewById(R.id.sociallink_card), R.id.social_icon).size)
        // The verification link opens VOABouncerActivity with a page number and a key, while the
        // calculator link opens its URL directly.
        viewWithText(links, "Verify your assets").performClick()
        val voa = started(profile)
        assertEquals(VOABouncerActivity::class.java.name, voa.component?.className)
        assertEquals(123, voa.getIntExtra("page_number", 0))
        assertEquals("verification_of_assets", voa.getStringExtra("key"))
        viewWithText(links, "Mortgage calculator").performClick()
        assertEquals(Uri.parse("https://ralmetia.example/calculator"), started(profile).data)
        // For the social row, only a non-null data URI is checked.
        viewWithText(links, "https://facebook.example/oscar").let { (it.parent as View).performClick() }
        assertNotNull(started(profile).data)
    }
}
