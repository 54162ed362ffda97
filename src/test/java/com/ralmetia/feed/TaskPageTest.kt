/*
 * Checks the task page of the activity feed. For an officer the list mixes a pro tip, tasks and
 * feed items; it loads more tasks when scrolled to the end, drops swiped rows and reloads on
 * refresh. For a borrower with no feed, an empty view shows until the server's data gains a task,
 * and the empty-state decoration stays until a feed item arrives too. adapter.tasks holds only the
 * tasks, with possible nulls while a page loads, while itemCount counts every row.
 */
package com.ralmetia.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.GlobalApplication
import com.ralmetia.activityFeed.controllers.DynamicActivityFeedAdapter
import com.ralmetia.activityFeed.models.ActivityTask
import com.ralmetia.core.data.PrefKey
import com.ralmetia.feed.FeedTestSupport.openTaskPage
import com.ralmetia.feed.FeedTestSupport.pullToRefresh
import com.ralmetia.feed.FeedTestSupport.rowTitle
import com.ralmetia.feed.FeedTestSupport.swipe
import com.ralmetia.feed.view.EmptyStateDecorations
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
class TaskPageTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Entries that are not ActivityTask, including nulls, map to null titles.
     */
    private fun titles(adapter: DynamicActivityFeedAdapter) = adapter.tasks.map { (it as? ActivityTask)?.title }

    @Test
    fun showsTasksAndFeedItemsWithTheProTipPagesSwipesAndRefreshes() {
        signIn(server, "token-officer")
        val activity = openTaskPage()
        val list = activity.findViewById<RecyclerView>(R.id.dynamic_recycler_view)
        val adapter = list.adapter as DynamicActivityFeedAdapter
        // 18 rows are the 15 tasks of the first page plus three other rows, among them the pro tip
        // at row 0 and the aggregated "Documents uploaded" row at row 3.
        waitUntil { adapter.itemCount == 18 }
        assertEquals("Tasks", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("Pro tip", rowTitle(list, 0))
        assertEquals("Loan of Bea Borrower moved to Processing", rowTitle(list, 1))
        assertEquals("Documents uploaded", rowTitle(list, 3))
        assertEquals(15, adapter.tasks.size)

        // Scrolling to the last row loads the next page, which takes tasks from 15 to 18.
        rowTitle(list, 17)
        waitUntil { adapter.tasks.size == 18 && adapter.tasks.none { it == null } }
        assertEquals("Call Rae Ross back", titles(adapter).last())

        // Swiping the pro tip away is expected to record in prefs that it has been seen.
        swipe(list, 0)
        assertTrue(GlobalApplication.appComponent().prefs.getBoolean(PrefKey.HAS_SEEN_AF_PRO_TIP))
        // With the pro tip gone every row moves up by one, and the row now at position 3 is
        // expected to be the disclosures task.
        swipe(list, 3)
        assertFalse(titles(adapter).contains("Sign the disclosures for Bea Borrower"))

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.af_tasks_swipe_container)
        pullToRefresh(refresh)
        waitUntil { !refresh.isRefreshing }
        // After the refresh the first page of 15 tasks is back, with the swiped task at index 1
        // again; the pro tip stays hidden because of the pref, so there are 17 rows and row 0 is
        // the first feed item.
        assertEquals(15, adapter.tasks.size)
        assertEquals("Sign the disclosures for Bea Borrower", titles(adapter)[1])
        assertEquals(17, adapter.itemCount)
        assertEquals("Loan of Bea Borrower moved to Processing", rowTitle(list, 0))
    }

    @Test
    fun emptyFeedShowsTheEmptyStateUntilTasksAndItemsArrive() {
        signIn(server, "token-borrower")
        val activity = openTaskPage()
        val list = activity.findViewById<RecyclerView>(R.id.dynamic_recycler_view)
        val emptyView = activity.findViewById<View>(R.id.af_tasks_empty_view)
        // The empty-state decoration is looked for among the list's decorations by type.
        fun emptyStateDecorated() = (0 until list.itemDecorationCount).any { list.getItemDecorationAt(it) is EmptyStateDecorations }
        waitUntil { emptyView.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertTrue(emptyStateDecorated())

        val feeds = server.state.getAsJsonObject("activity_feed")
        // A deep copy of the officer's second entry is added to the borrower's feed, so the two
        // users' stored data do not share one object.
        fun copyOf(name: String) = feeds.getAsJsonObject("user-officer-1").getAsJsonArray(name)[1].deepCopy()
        val borrowerFeed: JsonObject = feeds.getAsJsonObject("user-borrower-1")
        borrowerFeed.getAsJsonArray("tasks").add(copyOf("tasks"))
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.af_tasks_swipe_container)
        pullToRefresh(refresh)
        waitUntil { list.visibility == View.VISIBLE }
        assertEquals(View.GONE, emptyView.visibility)
        // The list is visible again once a task arrives, but the decoration stays until a feed
        // item is also present.
        assertTrue(emptyStateDecorated())

        borrowerFeed.getAsJsonArray("feed_items").add(copyOf("feed_items"))
        pullToRefresh(refresh)
        // Once a feed item is added and refreshed in, the decoration is removed from the list.
        waitUntil { !emptyStateDecorated() }
    }
}
