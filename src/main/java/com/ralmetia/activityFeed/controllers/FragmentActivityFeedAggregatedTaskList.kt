/*
 * Shows the items of one aggregated task, picked by taskIndex from the shared feed, as a paged
 * list with pull-to-refresh and swipe actions. onCreate reads the navigation arguments, sets the
 * page key and starts the first load. onViewCreated wires the views, or sends the user back to the
 * task page when the view model is not ready. The first page comes through loanTaskFeed. Further
 * pages are requested when the adapter's isLoading turns true, with null placeholder rows shown
 * meanwhile. They arrive through taskPageResult, which keeps the cursor and hasMore up to date in
 * the view model.
 */
package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.ViewIds
import com.ralmetia.activityFeed.models.AggregatedLoanTask
import com.ralmetia.activityFeed.models.FeedItem
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.common.utils.RecyclerViewUtils
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.feed.view.SwipeCallback
import com.ralmetia.loans.client.R
import kotlin.math.min

class FragmentActivityFeedAggregatedTaskList : Fragment() {

    lateinit var eventId: String
    /**
     * Position of the aggregated task within the feed's tasks, taken from the navigation
     * arguments.
     */
    var taskIndex = 0
        private set
    /**
     * Total item count reported by the aggregated task, used to cap how many more rows are
     * requested.
     */
    var totalTaskCount = 0
    /**
     * Gates the loanTaskFeed observer. While it is false, the next emission only sets it to true
     * and renders nothing.
     */
    var hasTasks = false
    lateinit var progressDialog: ProgressDialog
    lateinit var taskAdapter: ActivityFeedAdapter
    val viewModel: ActivityFeedViewModel by activityViewModels()

    private fun setupViews() {
        val ctx = requireContext()
        taskAdapter = ActivityFeedAdapter(ctx)
        taskAdapter.setTaskIndex(taskIndex)
        val linearLayoutManager = LinearLayoutManager(ctx).also { it.orientation = LinearLayoutManager.VERTICAL }

        view!!.findViewById<RecyclerView>(ViewIds.aggregatedRecyclerView).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(ViewIds.aggregatedRecyclerView).adapter = taskAdapter
        RecyclerViewUtils.configure(view!!.findViewById(ViewIds.aggregatedRecyclerView))

        // The swipe callback acts on the same adapter instance that the list displays.
        val swipeCallback = SwipeCallback(requireContext(), view!!.findViewById<RecyclerView>(ViewIds.aggregatedRecyclerView).adapter as ActivityFeedAdapter)
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(view?.findViewById(ViewIds.aggregatedRecyclerView))

        SwipeRefreshUtils.applyStyle(view!!.findViewById(ViewIds.afAggregatedTasksSwipeContainer))
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.afAggregatedTasksSwipeContainer).setOnRefreshListener {
            view!!.findViewById<SwipeRefreshLayout>(ViewIds.afAggregatedTasksSwipeContainer).apply {
                isRefreshing = true
            }
            // Cached pages and the aggregated task's items are cleared and hasMore is reset, so
            // the reload starts again from the first page.
            viewModel.taskPageResult.value?.clear()
            (viewModel.loanTaskFeed.value?.tasks?.get(taskIndex) as? AggregatedLoanTask)?.tasks?.clear()
            viewModel.setHasMore(true)
            viewModel.loadTasks(navArgs.eventId, taskIndex)
        }
        viewModel.setViewMode(ActivityFeedViewModel.VIEW_MODE_AGGREGATED).also {
            // LiveData delivers its current value on observe. When onCreate found no items, that
            // first emission is skipped and later ones render the task.
            viewModel.loanTaskFeed.observe(viewLifecycleOwner) { feed ->
                if (hasTasks) {
                    view!!.findViewById<SwipeRefreshLayout>(ViewIds.afAggregatedTasksSwipeContainer).apply {
                        isRefreshing = false
                    }
                    if (taskIndex < feed.tasks.size) {
                        val aggregatedLoanTask = feed.tasks[taskIndex] as AggregatedLoanTask
                        // The cursor comes from the first item and is an empty string when the
                        // task has no items.
                        val cursor = aggregatedLoanTask.tasks.firstOrNull()?.cursor ?: ""
                        viewModel.setCursor(cursor)
                        totalTaskCount = aggregatedLoanTask.totalCount
                        // The adapter's list is replaced by the first page, and the progress
                        // dialog is then dismissed.
                        appendLoanTasks(aggregatedLoanTask.tasks)
                    }
                    progressDialog.dismiss()
                }
                hasTasks = true
            }
            taskAdapter.isLoading.observe(viewLifecycleOwner) { shouldLoadMore ->
                val tasks = viewModel.loanTaskFeed.value?.tasks
                // Nothing happens if the feed is not loaded or the entry is not an aggregated
                // task.
                val aggregatedLoanTask = tasks?.get(taskIndex) as? AggregatedLoanTask ?: return@observe
                val currentSize = aggregatedLoanTask.tasks.size
                val delta = totalTaskCount - currentSize
                // With totalTaskCount 25 and 20 items loaded, delta is 5, so at most 5
                // placeholders are added even if PAGE_SIZE is larger.
                val count = min(ActivityFeedViewModel.PAGE_SIZE, delta)
                when {
                    shouldLoadMore && count > 0 -> {
                        viewModel.loadMore(navArgs.eventId, taskIndex)
                        // The null rows stand in for the coming page and are dropped when
                        // taskPageResult delivers it.
                        taskAdapter.items.addAll(List(count) { null })
                        requireActivity().runOnUiThread { taskAdapter.notifyDataSetChanged() }
                    }
                    // No items are left to fetch, so the loading flag is reset right away.
                    shouldLoadMore -> {
                        taskAdapter.isLoading.value = false
                    }
                }
            }
        }

        viewModel.taskPageResult.observe(viewLifecycleOwner) { result ->
            viewModel.setCursor(result.cursor)
            viewModel.setHasMore(result.hasMore)
            // Clearing the flag lets the adapter request the next page later.
            taskAdapter.isLoading.value = false
            // drop the null loading placeholders before appending the loaded page
            taskAdapter.items.removeAll { it == null }
            taskAdapter.items.addAll(result.tasks)
            requireActivity().runOnUiThread {
                taskAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun appendLoanTasks(loanTasks: List<FeedItem>) {
        // The adapter's list is replaced with a copy of the given items, not added to.
        taskAdapter.items = loanTasks.toMutableList()
        taskAdapter.notifyDataSetChanged()
    }

    val navArgs: TaskArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialog.create(requireContext())
        taskIndex = navArgs.taskIndex
        eventId = navArgs.eventId
        // The page key pairs the event with the task index, and it is set before the first load.
        viewModel.setPageKey(Pair(eventId, taskIndex))
        viewModel.loadTasks(eventId, taskIndex)

        val feedObject = viewModel.loanTaskFeed.value?.tasks?.getOrNull(taskIndex)
        // True only if the feed already holds a non-empty aggregated task at this index.
        hasTasks = (feedObject as? AggregatedLoanTask)?.tasks?.isNotEmpty() == true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_activity_feed_aggregated_task_list, container, false)
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title, header and tabs are set again and hasMore is reset
        // to true.
        viewModel.title.value = getString(R.string.task)
        viewModel.headerVisible.value = false
        viewModel.tabsVisible.value = true
        viewModel.setHasMore(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewModel.isReady()) {
            setupViews()
        } else {
            // the feed is not ready yet, so go back to the task page
            hasTasks = false
            // Popping the task page inclusively and then navigating to it creates a fresh task
            // page.
            val navController = (activity as ActivityFeedActivity).navController()
            navController.popBackStack(R.id.fragmentActivityFeedTaskPage, true)
            navController.navigate(R.id.fragmentActivityFeedTaskPage)
        }
    }


}
