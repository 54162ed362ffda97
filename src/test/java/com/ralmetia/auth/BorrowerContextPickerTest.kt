/*
 * Drives the borrower's loan picker against StubServer. The borrower's loans are grouped under
 * headers, a closed loan's group can be folded, and choosing a card saves that loan as the
 * borrower context and opens home. setUp signs the borrower in and edits the server's data before
 * any screen starts. open waits for the rows to arrive, and child finds a row by its visible text.
 */
package com.ralmetia.auth

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.auth.controllers.BorrowerContextPickerActivity
import com.ralmetia.auth.models.BorrowerContext
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.stubs.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BorrowerContextPickerTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
        // Stores token-borrower's session so the picker loads as that user.
        signIn(server, "token-borrower")
        // The borrower also had the closed loan at 7 Pine Court.
        server.state.getAsJsonArray("loans").map { it.asJsonObject }
            .first { it.get("loan_guid").asString == "loan-3003" }
            .getAsJsonArray("borrower_guids").add(JsonPrimitive("user-borrower-1"))
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(): Pair<BorrowerContextPickerActivity, LinearLayout> {
        val picker = Robolectric.buildActivity(BorrowerContextPickerActivity::class.java).setup().get()
        val container = picker.findViewById<LinearLayout>(ViewIds.context_container)
        // Rows are added only after the server answers on another thread, so the looper is run
        // until the first one appears. The test fails after waitUntil's default 10 s.
        waitUntil { container.childCount > 0 }
        return picker to container
    }

    /**
     * Matches a row by any of four title views, so one helper finds loan cards, group headers,
     * buttons and picker titles. first throws NoSuchElementException when no row has the text.
     */
    private fun LinearLayout.child(text: String): View = (0 until childCount).map { getChildAt(it) }
        .first { row -> listOf(ViewIds.property_card_title, ViewIds.group_title, ViewIds.small_button_text, ViewIds.borrower_context_picker_title)
            .any { row.findViewById<TextView>(it)?.text?.toString() == text } }

    @Test
    fun listsTheBorrowersLoansAndLoanAppsAndPickingOneOpensHome() {
        val (picker, container) = open()
        assertEquals(View.VISIBLE, container.child("Your loans").visibility)
        val card = container.child("12 Elm Street")
        assertEquals("30 Year Fixed", card.findViewById<TextView>(ViewIds.property_card_subtitle).text.toString())
        assertEquals("2", card.findViewById<TextView>(ViewIds.property_card_alert_count).text.toString())
        assertEquals(View.VISIBLE, container.child("Refinance application").visibility)

        // Picking the card starts HomeActivity with FROM_CONTEXT_PICKER set and also saves the
        // choice: the first value the repository emits afterwards names loan-1001 as a LOAN
        // context.
        card.performClick()
        val home = nextStarted(picker)
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.getBooleanExtra(HomeActivity.FROM_CONTEXT_PICKER, false))
        val saved = runBlocking { GlobalApplication.appComponent().borrowerContextRepository.observeBorrowerContext().first() }
        assertEquals("loan-1001", saved.guid)
        assertEquals(HeaderMessage.ContextType.LOAN, saved.contextType)
    }

    @Test
    fun aGroupHeaderTogglesItsLoansAndTheButtonOffersANewLoanApp() {
        val (_, container) = open()
        // 7 Pine Court is listed only because setUp added the borrower to loan-3003. Its group
        // starts folded, so the row is GONE until the header is clicked, and a second click folds
        // it again.
        val closed = container.child("7 Pine Court")
        assertEquals(View.GONE, closed.visibility)
        container.child("Closed loans").performClick()
        assertEquals(View.VISIBLE, closed.visibility)
        container.child("Closed loans").performClick()
        assertEquals(View.GONE, closed.visibility)

        // The new-application button answers with a dialog rather than by starting a screen.
        container.child("Start a new loan application").performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun afterARotationTheListShowsAgainOnceAndAButtonWithoutIconShowsNone() {
        val controller = Robolectric.buildActivity(BorrowerContextPickerActivity::class.java).setup()
        waitUntil { controller.get().findViewById<LinearLayout>(ViewIds.context_container).childCount > 0 }
        // recreate() destroys and rebuilds the activity. The rebuilt list must hold the closed
        // loan's row exactly once, so rows neither vanish nor get added a second time.
        controller.recreate()
        val container = controller.get().findViewById<LinearLayout>(ViewIds.context_container)
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it).findViewById<TextView>(ViewIds.property_card_title)?.text?.toString() == "7 Pine Court" })

        // A ButtonContext with a null icon must leave the icon view without a drawable.
        val button = controller.get().createButtonView(BorrowerContext.ButtonContext("Start", null))
        assertNull(button.findViewById<ImageView>(ViewIds.small_button_icon).drawable)
    }
}
