/*
 * Checks the developer tools screen's feature flag list, where each row pairs a flag name with
 * whether the signed-in user has that flag.
 */
package com.ralmetia.auth

import android.widget.LinearLayout
import android.widget.TextView
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.auth.controllers.DevToolsActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevToolsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun listsTheServersAndTheStoredFlagsWithWhetherTheUserHasThem() {
        signIn(server, "token-partner")
        // Overwriting FEATURES after signIn leaves dropped_flag as the only stored flag, so it
        // shows true. enable_new_partner_loan_experience is not in that set and is expected as
        // false.
        GlobalApplication.appComponent().prefs.putStringSet(PrefKey.FEATURES, setOf("dropped_flag"))

        val activity = Robolectric.buildActivity(DevToolsActivity::class.java).setup().get()
        val container = activity.findViewById<LinearLayout>(ViewIds.feature_flag_container)
        // The list fills asynchronously, so the test waits for exactly the two expected rows
        // before reading them in display order.
        waitUntil { container.childCount == 2 }

        val rows = (0 until container.childCount).map { i ->
            val row = container.getChildAt(i)
            row.findViewById<TextView>(ViewIds.feature_flag_name).text.toString() to
                row.findViewById<TextView>(ViewIds.feature_flag_value).text.toString()
        }
        assertEquals(listOf("dropped_flag" to "true", "enable_new_partner_loan_experience" to "false"), rows)
    }
}
