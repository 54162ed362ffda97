/*
 * Swipe-to-dismiss for ItemTouchHelper: a row can be swiped left or right only when canDismiss
 * accepts its adapter position, and a finished swipe passes that position to dismiss. When a
 * refresh layout is given, it is disabled as a swipe starts and enabled again once the row's view
 * is cleared, so the gesture is not taken for a pull to refresh.
 */
package com.ralmetia.feed.view

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.activityFeed.controllers.ActivityFeedAdapter
import com.ralmetia.activityFeed.controllers.DynamicActivityFeedAdapter

/**
 * Swipe to dismiss for the activity feed's lists: a loaded row swiped left or right leaves the
 * list. While a row is being swiped, pull to refresh of [swipeRefreshLayout] is held off.
 */
class SwipeCallback private constructor(
    private val canDismiss: (Int) -> Boolean,
    private val dismiss: (Int) -> Unit,
    private val swipeRefreshLayout: SwipeRefreshLayout?
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * No refresh layout is given, so swipes never toggle refresh; context is not used.
     */
    constructor(context: Context, adapter: ActivityFeedAdapter) : this(adapter::canDismiss, adapter::dismiss, null)

    constructor(context: Context, adapter: DynamicActivityFeedAdapter, swipeRefreshLayout: SwipeRefreshLayout) :
        this(adapter::canDismiss, adapter::dismiss, swipeRefreshLayout)

    /**
     * Returning 0 makes the row unswipeable; otherwise the base class gives the LEFT or RIGHT set
     * in the constructor.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (canDismiss(viewHolder.bindingAdapterPosition)) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) swipeRefreshLayout?.isEnabled = false
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        swipeRefreshLayout?.isEnabled = true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // NO_POSITION means the row left the adapter during the swipe, so nothing is dismissed.
        if (position != RecyclerView.NO_POSITION) dismiss(position)
    }
}
