package com.ralmetia.feed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.AppTestSupport.pull
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.activityFeed.controllers.ActivityFeedActivity
import com.ralmetia.loans.client.R
import org.robolectric.Robolectric

/** Opens the activity feed as the bottom navigation does, and works its lists' gestures. */
object FeedTestSupport {
    fun openFeed(): ActivityFeedActivity = Robolectric.buildActivity(ActivityFeedActivity::class.java).setup().get()

    /** The feed, moved on from its main page to the task page. */
    fun openTaskPage(): ActivityFeedActivity = openFeed().also { activity ->
        activity.findViewById<View>(R.id.activity_feed_tasks_button).performClick()
        waitUntil { activity.navController().currentDestination?.id == R.id.fragmentActivityFeedTaskPage }
    }

    /** The title of a list's row, scrolled to. */
    fun rowTitle(list: RecyclerView, position: Int): String {
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        return ((row.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString()
    }

    /** A swipe of the row, through the swipe callback attached to the list. */
    fun swipe(list: RecyclerView, position: Int) {
        rowTitle(list, position)
        val helper = (0 until list.itemDecorationCount).map(list::getItemDecorationAt).filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        val holder = list.findViewHolderForAdapterPosition(position)!!
        check(callback.getMovementFlags(list, holder) != 0) { "row $position cannot be swiped" }
        callback.onSwiped(holder, ItemTouchHelper.LEFT)
    }

    /** A pull to refresh: the spinner shows and the layout's refresh listener runs. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        pull(layout)
    }
}
