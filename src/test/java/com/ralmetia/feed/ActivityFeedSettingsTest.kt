/*
 * Checks the activity feed settings screen against the settings the stub server stores for
 * user-officer-1. The screen shows one group per category, each headed by a TextView. A toggled
 * switch is saved to the server and shows again on a fresh screen, and a pull to refresh brings in
 * changes made on the server. groups reads the container's children and toggle finds the one
 * switch with a given label. serverValue returns the stored setting's live JSON object, so editing
 * it changes what the server sends next.
 */
package com.ralmetia.feed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.activityFeed.controllers.ActivityFeedActivity
import com.ralmetia.feed.FeedTestSupport.openFeed
import com.ralmetia.feed.FeedTestSupport.pullToRefresh
import com.ralmetia.loans.client.R
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityFeedSettingsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun groups(activity: ActivityFeedActivity): List<ViewGroup> {
        val container = activity.findViewById<LinearLayout>(R.id.activityFeedSettingsContainer)
        return (0 until container.childCount).map { container.getChildAt(it) as ViewGroup }
    }

    /**
     * single() fails if no switch, or more than one, has that label across all groups.
     */
    private fun toggle(activity: ActivityFeedActivity, name: String): SwitchCompat =
        groups(activity).flatMap { group -> (0 until group.childCount).map(group::getChildAt) }
            .filterIsInstance<SwitchCompat>().single { it.text == name }

    private fun serverValue(settingName: String) = server.state.getAsJsonObject("activity_feed")
        .getAsJsonObject("user-officer-1").getAsJsonArray("settings").map { it.asJsonObject }
        .single { it.get("setting_name").asString == settingName }

    @Test
    fun showsTheServersSettingsByGroupAndSavesAToggle() {
        signIn(server, "token-officer")
        val activity = openFeed()
        // The settings arrive after the screen opens, so the test waits for all three groups.
        waitUntil { groups(activity).size == 3 }
        assertEquals(listOf("Loans", "Documents", "Messages"), groups(activity).map { (it.getChildAt(0) as TextView).text.toString() })
        // The first group holds its header plus two more children.
        assertEquals(3, groups(activity)[0].childCount)
        assertTrue(toggle(activity, "Loan milestones").isChecked)
        assertFalse(toggle(activity, "Documents uploaded").isChecked)

        toggle(activity, "Documents uploaded").performClick()
        // The save happens in the background; the server stores the value as the string "on".
        waitUntil { serverValue("DOCUMENT_UPLOADED").get("value").asString == "on" }
        // A new screen loads the settings from the server again, so this checks the saved value,
        // not the first screen's own state.
        val later = openFeed()
        waitUntil { groups(later).size == 3 }
        assertTrue(toggle(later, "Documents uploaded").isChecked)

        // Editing the server's stored object directly sets up a change the screen can only learn
        // of by reloading.
        serverValue("CHAT_MESSAGE").addProperty("value", "off")
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.activityFeedSettingsSwipeRefresh)
        pullToRefresh(refresh)
        waitUntil { !toggle(activity, "Chat messages").isChecked }
        // When the reload ends, the refresh spinner must be cleared.
        assertFalse(refresh.isRefreshing)
    }
}
