/*
 * Shows the activity feed's task list in a RecyclerView backed by the activity-scoped
 * ActivityFeedViewModel, whose state it shares with the host activity and sibling fragments.
 * Loading starts in onCreate, and onViewCreated then wires the adapter, swipe gestures and
 * pull-to-refresh. It observes loanTaskFeed for the first page and nextTaskPage for later ones.
 * Paging is driven by the adapter's loadingMore flag: the fragment appends null placeholders, asks
 * the view model for the next page and swaps the placeholders for real tasks when it arrives. A
 * pro-tip row is put first until the HAS_SEEN_AF_PRO_TIP preference is set, so adapter item counts
 * get one added while it is unset.
 */
package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.activityFeed.models.ActivityTask
import com.ralmetia.activityFeed.models.LoanTaskFeed
import com.ralmetia.feed.view.EmptyStateDecorations
import com.ralmetia.feed.view.RecyclerViewHelper
import com.ralmetia.feed.view.SwipeCallback
import com.ralmetia.loans.client.R
import javax.inject.Inject

class FragmentActivityFeedTaskPage : Fragment() {

    /**
     * Tracks whether the empty-state decoration is attached, so repeated emissions of an empty
     * feed do not stack a second decoration and a non-empty feed removes it only once.
     */
    var emptyStateShown: Boolean = false

    val viewModel : ActivityFeedViewModel by activityViewModels()

    /**
     * Total tasks reported by the server. Both observers update it, and it bounds how many
     * placeholders the next page may add.
     */
    var totalTaskCount = 0

    /**
     * Injection runs in the constructor, so prefs is set before any lifecycle callback reads it.
     */
    init {
        GlobalApplication.appComponent().inject(this)
    }

    lateinit var progressDialog : ProgressDialog
    @Inject
    lateinit var prefs : Prefs
    lateinit var dynamicActivityFeedAdapter: DynamicActivityFeedAdapter

    /**
     * Tasks are requested before the view exists. The result reaches the screen only through the
     * loanTaskFeed observer registered in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialog.create(requireContext())
        viewModel.loProfile.value?.contactId?.id
        viewModel.loadTasks()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activity_feed_task_page, container, false)
    }

    /**
     * Marks this as the task page in the shared view model before asking the host to redraw its
     * toolbar. The cast requires the host to be ActivityFeedActivity.
     */
    override fun onResume() {
        super.onResume()
        viewModel.pageTitle.value = getString(R.string.task)
        viewModel.isMainPage.value = false
        viewModel.isTaskPage.value = true
        viewModel.setShouldReload(true)
        (context as ActivityFeedActivity).updateToolbar()

        // Re-applies the item count on return to the page, so a pro tip seen elsewhere drops its
        // extra slot. The adapter is already set here because onViewCreated runs before onResume.
        val loanTaskFeed = viewModel.loanTaskFeed.value
        loanTaskFeed?.let {
            val itemCount = it.itemCount
            dynamicActivityFeedAdapter.setItemCount(if (prefs.getBoolean(PrefKey.HAS_SEEN_AF_PRO_TIP)) itemCount else itemCount + 1)
            if (itemCount > 0) {
                dynamicActivityFeedAdapter.notifyItemChanged(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dynamicActivityFeedAdapter = DynamicActivityFeedAdapter(requireContext())
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = false
        }
        requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view).adapter = dynamicActivityFeedAdapter

        // The swipe callback gets both the adapter and the refresh container, and ItemTouchHelper
        // routes swipe gestures on the list to it.
        val callback = SwipeCallback(requireContext(),
                requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view).adapter as DynamicActivityFeedAdapter,
                requireView().findViewById(ViewIds.af_tasks_swipe_container))
        ItemTouchHelper(callback).attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view))

        viewModel.loProfile.value?.contactId?.id
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.af_tasks_swipe_container)
                .setOnRefreshListener {
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.af_tasks_swipe_container).isRefreshing = true
                    viewModel.nextTaskPage.value?.reset()
                    viewModel.setShouldReload(true)
                    viewModel.loadTasks()
                }
        SwipeRefreshUtils.applyStyle(requireView().findViewById(ViewIds.af_tasks_swipe_container))

        viewModel.setPage(1)
        viewModel.loanTaskFeed.observe(viewLifecycleOwner) {
            val scrollState = requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view).scrollState
            ProgressDialog.dismiss(progressDialog)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.af_tasks_swipe_container).isRefreshing = false
            viewModel.setCursorId(it.tasks.firstOrNull()?.id ?: "")
            totalTaskCount = it.totalCount

            // Adds the empty-state decoration only on the first empty result and removes it once
            // items appear, keeping emptyStateShown in step with what is attached.
            if (it.feedItems.size == 0 && !emptyStateShown) {
                val emptyCardView = View.inflate(requireContext(), R.layout.activity_feed_empty_state, null) as ImageView
                emptyCardView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)

                requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view)
                        .addItemDecoration(
                                EmptyStateDecorations.builder(requireView().findViewById(ViewIds.dynamic_recycler_view))
                                        .setEmptyStateView(emptyCardView)
                                        .build())
                emptyStateShown = true
            } else if (it.feedItems.size > 0 && emptyStateShown) {
                val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view)
                RecyclerViewHelper.removeEmptyState(recyclerView)
                emptyStateShown = false
            }

            // if we have not seen this and the item isn't already a pro tip, append pro tip
            if (it.feedItems.size > 0 && !prefs.getBoolean(PrefKey.HAS_SEEN_AF_PRO_TIP)) {
                // Checking the first item's type keeps a re-emitted feed from getting a second pro
                // tip.
                if (it.feedItems[0].type != DynamicActivityFeedAdapter.PRO_TIP) {
                    val title = getString(R.string.pro_tip_title)
                    val subtitle = getString(R.string.pro_tip_subtitle)

                    val proTip = ActivityTask("", DynamicActivityFeedAdapter.PRO_TIP, "", "", "", "", "", title, subtitle, emptyList(), "sn-icon-thumbs-up", "", "", "", "", "", false, false)
                    // grab the current task feed and insert the tip at the beginning
                    val loanTaskFeedState = viewModel.loanTaskFeed.value
                    loanTaskFeedState?.feedItems?.add(0, proTip)
                }
            }

            RecyclerViewHelper.updateEmptyState(requireView().findViewById(ViewIds.dynamic_recycler_view), emptyStateShown)
            bindLoanTasks(it)

            requireView().findViewById<RecyclerView>(ViewIds.dynamic_recycler_view).scrollToPosition(scrollState)

        }
        // When the adapter asks for more, nothing happens until a first page exists. With
        // totalTaskCount 45 and 40 tasks loaded, at most 5 placeholders are added, or fewer if
        // PAGE_SIZE is smaller.
        dynamicActivityFeedAdapter.loadingMore.observe(viewLifecycleOwner) { shouldShow ->
            val loadedCount = viewModel.loanTaskFeed.value?.tasks?.size ?: return@observe
            val nextPageCount = Math.min(ActivityFeedViewModel.PAGE_SIZE, totalTaskCount - loadedCount)
            if (shouldShow && nextPageCount > 0) {
                viewModel.loadNextTaskPage()
                // null entries act as loading placeholders
                dynamicActivityFeedAdapter.tasks
                        .addAll(ArrayList<ActivityTask?>().apply { for (i in 0 until nextPageCount) add(null) })
                requireActivity().runOnUiThread {
                    dynamicActivityFeedAdapter.notifyDataSetChanged()
                }
            } else if (shouldShow) {
                dynamicActivityFeedAdapter.loadingMore.value = false
            }
        }

        // Removing every null first drops the loading placeholders before the real page is
        // appended, so the list size matches the tasks received.
        viewModel.nextTaskPage.observe(viewLifecycleOwner) {
            viewModel.setCursorId(it.cursorId)
            totalTaskCount = it.totalCount
            viewModel.setShouldReload(it.shouldReload)
            dynamicActivityFeedAdapter.loadingMore.value = false
            dynamicActivityFeedAdapter.tasks.removeAll { task -> task == null }
            dynamicActivityFeedAdapter.tasks.addAll(it.tasks)
            requireActivity().runOnUiThread {
                dynamicActivityFeedAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The empty view appears only when both the server total and the feed items are zero.
     * Otherwise the adapter gets tasks, feed items and a count that includes one extra slot while
     * the pro tip is unseen.
     */
    fun bindLoanTasks(loanTasks : LoanTaskFeed) {
        if (loanTasks.totalCount == 0 && loanTasks.feedItems.size == 0) {
            ViewUtils.hide(requireView().findViewById(ViewIds.dynamic_recycler_view))
            ViewUtils.show(requireView().findViewById(ViewIds.af_tasks_empty_view))
        } else {
            ViewUtils.show(requireView().findViewById(ViewIds.dynamic_recycler_view))
            ViewUtils.hide(requireView().findViewById(ViewIds.af_tasks_empty_view))
            dynamicActivityFeedAdapter.setTaskList(loanTasks.tasks)
            dynamicActivityFeedAdapter.setFeedItems(loanTasks.feedItems)
            dynamicActivityFeedAdapter.setItemCount(if (prefs.getBoolean(PrefKey.HAS_SEEN_AF_PRO_TIP)) loanTasks.itemCount else loanTasks.itemCount + 1)
            dynamicActivityFeedAdapter.notifyDataSetChanged()
        }
    }
}
