/*
 * Follows the activity feed, as an officer, from its task page into the aggregated task list for
 * one event, and checks paging, swipe removal and refresh there. Clicking row 3 of the task page,
 * the aggregated "Documents uploaded" row, navigates with the event id and a task index as
 * arguments. The second test navigates to the list with no feed loaded and expects to land back on
 * the task page. Opening pages, scrolling to rows, swiping and pulling to refresh all go through
 * FeedTestSupport.
 */
package com.ralmetia.feed

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.activityFeed.controllers.ActivityFeedAdapter
import com.ralmetia.activityFeed.controllers.DynamicActivityFeedAdapter
import com.ralmetia.activityFeed.controllers.FragmentActivityFeedTaskPageDirections
import com.ralmetia.activityFeed.models.ActivityTask
import com.ralmetia.feed.FeedTestSupport.openTaskPage
import com.ralmetia.feed.FeedTestSupport.pullToRefresh
import com.ralmetia.feed.FeedTestSupport.rowTitle
import com.ralmetia.feed.FeedTestSupport.swipe
import com.ralmetia.loans.client.R
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AggregatedTaskListTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun opensFromTheTaskPageAndPagesSwipesAndRefreshesTheEventsTasks() {
        signIn(server, "token-officer")
        val activity = openTaskPage()
        val page = activity.findViewById<RecyclerView>(R.id.dynamic_recycler_view)
        // 18 rows show once the task page has loaded its first page together with its other rows.
        waitUntil { page.adapter?.itemCount == 18 }
        // Scrolling first makes sure row 3 has a view holder to click.
        rowTitle(page, 3)
        page.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil { activity.navController().currentDestination?.id == R.id.fragmentActivityFeedAggregatedTaskList }
        val args = activity.navController().currentBackStackEntry!!.arguments!!
        assertEquals("evt-docs-uploaded", args.getString("eventId"))
        assertEquals(0, args.getInt("taskIndex"))

        val list = activity.findViewById<RecyclerView>(R.id.aggregatedRecyclerView)
        val adapter = list.adapter as ActivityFeedAdapter
        fun titles() = adapter.items.map { (it as? ActivityTask)?.title }
        // The aggregated list loads 15 tasks in its first page.
        waitUntil { adapter.items.size == 15 }
        assertEquals("Bea Borrower uploaded a document", titles().first())

        // Scrolling to the last loaded row loads the next page, which brings 2 more tasks; null
        // entries may stand for a page still loading, so the wait also requires none.
        rowTitle(list, 14)
        waitUntil { adapter.items.size == 17 && adapter.items.none { it == null } }
        assertEquals("Rae Ross uploaded a document", titles().last())

        // The swiped first task is removed, and the next task moves up to first place.
        swipe(list, 0)
        assertEquals("Carl Cole uploaded a document", titles().first())

        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.afAggregatedTasksSwipeContainer)
        // After the refresh the list holds only the first page of 15 again, and the swiped task is
        // back in first place.
        pullToRefresh(refresh)
        waitUntil { !refresh.isRefreshing }
        assertEquals(15, adapter.items.size)
        assertEquals("Bea Borrower uploaded a document", titles().first())
    }

    @Test
    fun withNoFeedLoadedItGoesBackToTheTaskPage() {
        // No one signs in here, so no feed is loaded when the aggregated list is opened.
        val activity = openTaskPage()
        val navController = activity.navController()
        // This navigates straight to the aggregated list for task index 0, without the task page
        // having supplied the feed.
        navController.navigate(FragmentActivityFeedTaskPageDirections.create(0, "evt-docs-uploaded"))
        waitUntil { activity.findViewById<RecyclerView?>(R.id.dynamic_recycler_view)?.adapter is DynamicActivityFeedAdapter }
        assertEquals(R.id.fragmentActivityFeedTaskPage, navController.currentDestination?.id)
        // The main page sits under the task page on the back stack, so the aggregated list has
        // been popped, not kept under it.
        assertEquals(R.id.fragmentActivityFeedMain, navController.previousBackStackEntry?.destination?.id)
    }
}
