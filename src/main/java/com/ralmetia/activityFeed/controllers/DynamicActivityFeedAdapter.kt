package com.ralmetia.activityFeed.controllers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.GlobalApplication
import com.ralmetia.activityFeed.models.ActivityTask
import com.ralmetia.activityFeed.models.AggregatedLoanTask
import com.ralmetia.activityFeed.models.FeedItem
import com.ralmetia.core.data.PrefKey

/**
 * The task page's rows: the feed items (the pro tip first while it is unseen), then the tasks, null
 * standing for a task still loading. It shows at least the count it is given. Tapping an aggregated
 * task opens its list; showing the last row sets [loadingMore], which asks for the next page.
 */
class DynamicActivityFeedAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var tasks: MutableList<FeedItem?> = mutableListOf()
    private var feedItems: MutableList<ActivityTask> = mutableListOf()
    private var rowCount = 0
    val loadingMore = MutableLiveData(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setTaskList(list: List<FeedItem>) {
        tasks = list.toMutableList()
    }

    /** The feed's own list, so a tip swiped away leaves the feed too. */
    fun setFeedItems(list: MutableList<ActivityTask>) {
        feedItems = list
    }

    fun setItemCount(count: Int) {
        rowCount = count
    }

    override fun getItemCount() = maxOf(rowCount, feedItems.size + tasks.size)

    private fun itemAt(position: Int): FeedItem? =
        if (position < feedItems.size) feedItems[position] else tasks.getOrNull(position - feedItems.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ActivityFeedItemView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemAt(position)
        (holder.itemView as ActivityFeedItemView).bind(item)
        holder.itemView.setOnClickListener(
            if (item is AggregatedLoanTask) View.OnClickListener {
                (context as ActivityFeedActivity).navController()
                    .navigate(FragmentActivityFeedTaskPageDirections.create(position - feedItems.size, item.eventId))
            } else null
        )
        if (position == getItemCount() - 1) {
            mainHandler.post { if (loadingMore.value != true) loadingMore.value = true }
        }
    }

    fun canDismiss(position: Int) = itemAt(position) != null

    /** Takes the swiped row off the list; a swiped pro tip counts as seen. */
    fun dismiss(position: Int) {
        if (position < feedItems.size) {
            if (feedItems.removeAt(position).type == PRO_TIP) {
                GlobalApplication.appComponent().prefs.putBoolean(PrefKey.HAS_SEEN_AF_PRO_TIP, true)
            }
        } else {
            tasks.removeAt(position - feedItems.size)
        }
        if (rowCount > 0) rowCount--
        notifyItemRemoved(position)
    }

    companion object {
        const val PRO_TIP = "proTip"
    }
}
