package com.ralmetia.activityFeed.controllers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.activityFeed.models.FeedItem

/**
 * The rows of an aggregated task's list: its tasks, null standing for a row still loading. Showing
 * the last row sets [isLoading], which asks the list for the next page.
 */
class ActivityFeedAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<FeedItem?> = mutableListOf()
    val isLoading = MutableLiveData(false)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var taskIndex = 0

    /** The index in the feed of the aggregated task whose tasks this shows. */
    fun setTaskIndex(index: Int) {
        taskIndex = index
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ActivityFeedItemView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ActivityFeedItemView).bind(items[position])
        if (position == itemCount - 1) {
            mainHandler.post { if (isLoading.value != true) isLoading.value = true }
        }
    }

    /** Whether the row can be swiped away: a loaded task. */
    fun canDismiss(position: Int) = items.getOrNull(position) != null

    /** Takes the swiped row off the list. */
    fun dismiss(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
