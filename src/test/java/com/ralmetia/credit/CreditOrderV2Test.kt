/*
 * Opens CreditOrderActivityV2 and checks its step flow. The first step is titled "Credit
 * Authorization" and shows no close or back button. The report-type step shows the close button,
 * and close finishes the activity. Picking an authorization method in the SNUISpinner enables the
 * button that moves on to report types. The helpers read the title of the scroll view, the close
 * button and the nav host's controller, and waitUntil allows for fragments that attach only after
 * setup.
 */
package com.ralmetia.credit

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.Navigation
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.creditV2.controllers.CreditOrderActivityV2
import com.ralmetia.loans.client.R
import com.ralmetia.snui.widget.SNUISpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreditOrderV2Test {
    /**
     * setup() takes the activity through create, start and resume, so the nav host has begun
     * loading its first fragment.
     */
    private fun open(): CreditOrderActivityV2 = Robolectric.buildActivity(CreditOrderActivityV2::class.java).setup().get()

    private fun CreditOrderActivityV2.title() = findViewById<TextView>(R.id.snui_scroll_view_title_tv).text.toString()

    private fun CreditOrderActivityV2.closeButton() = findViewById<View>(R.id.credit_close_btn)

    private fun CreditOrderActivityV2.navController() = Navigation.findNavController(this, R.id.credit_order_v2_nav_host_fragment)

    /** Texts of the spinner's option views, which follow its header. */
    private fun SNUISpinner.optionTexts(): List<String> {
        // This relies on child 0 being the header and child 1 the container whose children are all
        // TextView options; any other layout fails the cast.
        val options = getChildAt(1) as ViewGroup
        return (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun eachStepSetsItsTitleAndCloseButtonAndCloseFinishes() {
        val activity = open()
        // The title is set by the fragment after it is shown, so the test polls for it.
        waitUntil { activity.title() == "Credit Authorization" }
        assertEquals(View.GONE, activity.closeButton().visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.snui_toolbar_back_btn).visibility)

        // Navigating by the action id moves straight to the report-type step, without going
        // through the authorization button.
        activity.navController().navigate(R.id.action_creditAuthFragment_to_creditOrderReportTypeSelectionFragment)
        waitUntil { activity.title() == "Choose report type" }
        assertEquals(View.VISIBLE, activity.closeButton().visibility)

        activity.closeButton().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickingAnAuthorizationMethodEnablesTheButtonWhichMovesToReportTypes() {
        val activity = open()
        // Looking the spinner up as nullable lets the wait poll until the fragment's layout has
        // been inflated.
        waitUntil { activity.findViewById<View?>(R.id.credit_auth_spinner) != null }
        val spinner = activity.findViewById<SNUISpinner>(R.id.credit_auth_spinner)
        val button = activity.findViewById<Button>(R.id.credit_auth_cta_btn)
        assertEquals(listOf("Phone", "Face-to-face", "Mail"), spinner.optionTexts())
        assertFalse(button.isEnabled)

        val options = spinner.getChildAt(1) as ViewGroup
        // Index 1 is "Face-to-face" in the option order checked above.
        options.getChildAt(1).performClick()
        assertTrue(button.isEnabled)
        // After a pick the header carries the chosen text as its content description, and the
        // option list is collapsed.
        assertEquals("Face-to-face", spinner.getChildAt(0).contentDescription)
        assertEquals(View.GONE, options.visibility)

        button.performClick()
        // Navigation finishes after the click returns, so the test waits for the destination to
        // change.
        waitUntil { activity.navController().currentDestination?.id == R.id.creditOrderReportTypeSelectionFragment }
        assertEquals("Choose report type", activity.title())
    }
}
