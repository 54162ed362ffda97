/*
 * Opens LicenseActivity as a borrower for the officer's servicer contact, passed as a ContactId
 * under CONTACT_ID, and reads its lists once they fill. The officer's licences and the company's
 * licences appear in separate lists, each licence as its state code followed by its number. The
 * label names the officer, and the toolbar uses the licenses string resource.
 */
package com.ralmetia.contacts

import android.content.Intent
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.contacts.controllers.LicenseActivity
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun listsTheLoanOfficersLicencesAndTheCompanysByStateCodeAndNumber() {
        signIn(server, "token-borrower")
        val intent = Intent(RuntimeEnvironment.getApplication(), LicenseActivity::class.java)
            .putExtra("CONTACT_ID", ContactId(ContactSource.SERVICER, "user-officer-1"))
        val licences = Robolectric.buildActivity(LicenseActivity::class.java, intent).setup().get()
        // Waits for the officer's list to fill, the sign that the licences have loaded.
        waitUntil { texts(licences.findViewById(R.id.licenses_list)).isNotEmpty() }

        assertEquals(listOf("Oscar Officer's licenses"), texts(licences.findViewById(R.id.licenses_label)))
        // Two texts per licence, state and then number, so two licences give four entries.
        assertEquals(listOf("CA", "CA-DBO-12345", "IL", "IL-031.0067890"), texts(licences.findViewById(R.id.licenses_list)))
        assertEquals(listOf("TX", "TX-SML-555"), texts(licences.findViewById(R.id.company_licenses_list)))
        assertEquals(listOf(licences.getString(R.string.licenses)), texts(licences.findViewById(R.id.toolbar_title)))
    }
}
