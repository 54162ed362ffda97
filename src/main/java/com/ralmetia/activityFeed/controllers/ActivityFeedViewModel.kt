package com.ralmetia.activityFeed.controllers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.exception.ApolloException
import com.ralmetia.GlobalApplication
import com.ralmetia.activityFeed.models.ActivityFeedSettings
import com.ralmetia.activityFeed.models.AggregatedLoanTask
import com.ralmetia.activityFeed.models.FeedItem
import com.ralmetia.activityFeed.models.LoanTaskFeed
import com.ralmetia.activityFeed.models.Rdtt_GetActivityFeedTasksQuery
import com.ralmetia.activityFeed.models.Rdtt_GetActivitySnFeedAccountSettingsQuery
import com.ralmetia.activityFeed.models.Rdtt_GetAggregatedTasksQuery
import com.ralmetia.activityFeed.models.Rdtt_UpdateActivitySnFeedAccountSettingMutation
import com.ralmetia.activityFeed.models.SNSetting
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.profile.provider.ProfileProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * State of the activity feed, shared by its activity and fragments: the task page's feed and its
 * pages, the pages of the aggregated task that is open, the notification settings, and what the
 * toolbar shows. Everything is loaded from the server's GraphQL API.
 */
class ActivityFeedViewModel : ViewModel() {
    @Inject
    lateinit var coreComponent: CoreComponent

    @Inject
    lateinit var profileProvider: ProfileProvider

    init {
        GlobalApplication.appComponent().inject(this)
    }

    private val disposables = CompositeDisposable()
    private val feed = MutableLiveData<LoanTaskFeed>()
    private val nextPage = MutableLiveData<NextTaskPage>()
    private val pageResult = MutableLiveData<TaskPageResult>()
    private val settings = MutableLiveData<ActivityFeedSettings>()
    private val profile = MutableLiveData<LOProfile>()

    val loanTaskFeed: LiveData<LoanTaskFeed> get() = feed
    val nextTaskPage: LiveData<NextTaskPage> get() = nextPage
    val taskPageResult: LiveData<TaskPageResult> get() = pageResult

    /** The settings, loaded when first asked for. */
    val settingsLiveData: LiveData<ActivityFeedSettings> by lazy {
        refreshSettings()
        settings
    }

    /** The signed-in user's loan officer, loaded when first asked for. */
    val loProfile: LiveData<LOProfile> by lazy {
        disposables.add(
            profileProvider.loadProfile(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile.value = it }, Timber::e)
        )
        profile
    }

    val pageTitle = MutableLiveData<String>()
    val isMainPage = MutableLiveData<Boolean>()
    val isTaskPage = MutableLiveData<Boolean>()
    val title = MutableLiveData<String>()
    val headerVisible = MutableLiveData<Boolean>()
    val tabsVisible = MutableLiveData<Boolean>()

    private var shouldReload = false
    private var page = 1
    private var cursorId = ""
    private var cursor = ""
    private var hasMore = true
    private var pageKey: Pair<String, Int>? = null
    private var viewMode = VIEW_MODE_TASKS

    /** A page of the task page's tasks after the first; [cursorId] keeps the pages on one list. */
    class NextTaskPage(val cursorId: String, val totalCount: Int, val shouldReload: Boolean, val tasks: MutableList<FeedItem>) {
        /** Drops the page's tasks, so it is not shown again. */
        fun reset() = tasks.clear()
    }

    /** A page of an aggregated task's tasks; [cursor] is where the next one starts. */
    class TaskPageResult(val cursor: String, val hasMore: Boolean, val tasks: MutableList<FeedItem>) {
        /** Drops the page's tasks, so it is not shown again. */
        fun clear() = tasks.clear()
    }

    fun setShouldReload(reload: Boolean) {
        shouldReload = reload
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setCursorId(cursorId: String) {
        this.cursorId = cursorId
    }

    fun setCursor(cursor: String) {
        this.cursor = cursor
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setPageKey(key: Pair<String, Int>) {
        pageKey = key
    }

    fun setViewMode(mode: Int) {
        viewMode = mode
    }

    /** Whether what the current view shows is loaded: the feed, and in the aggregated view the page key's aggregated task. */
    fun isReady(): Boolean {
        val tasks = feed.value?.tasks ?: return false
        return viewMode != VIEW_MODE_AGGREGATED || tasks.getOrNull(pageKey?.second ?: -1) is AggregatedLoanTask
    }

    /** Loads the feed's first page, unless it is loaded and no reload was asked for. */
    fun loadTasks() {
        if (feed.value != null && !shouldReload) return
        load(client().query(Rdtt_GetActivityFeedTasksQuery(1, "", PAGE_SIZE)), ::showFeedAgain) { response ->
            val result = response.data?.activityFeed ?: return@load showFeedAgain()
            page = 1
            shouldReload = false
            feed.value = LoanTaskFeed(
                result.tasks.toMutableList(),
                result.feedItems.toMutableList(),
                result.totalCount,
                result.tasks.size + result.feedItems.size
            )
            nextPage.value = NextTaskPage(result.cursorId, result.totalCount, false, mutableListOf())
        }
    }

    /** Loads the feed's next page of tasks and adds it to the feed. */
    fun loadNextTaskPage() {
        val current = feed.value ?: return
        load(client().query(Rdtt_GetActivityFeedTasksQuery(page + 1, cursorId, PAGE_SIZE))) { response ->
            val result = response.data?.activityFeed ?: return@load
            page++
            current.tasks.addAll(result.tasks)
            nextPage.value = NextTaskPage(result.cursorId, result.totalCount, result.shouldReload, result.tasks.toMutableList())
        }
    }

    /** Loads the first page of the aggregated task at [taskIndex] of the feed into it. */
    fun loadTasks(eventId: String, taskIndex: Int) {
        pageResult.value?.clear()
        val group = feed.value?.tasks?.getOrNull(taskIndex) as? AggregatedLoanTask ?: return
        load(client().query(Rdtt_GetAggregatedTasksQuery(eventId, "", PAGE_SIZE)), ::showFeedAgain) { response ->
            val result = response.data?.aggregatedTasks ?: return@load showFeedAgain()
            if (pageKey != Pair(eventId, taskIndex)) return@load
            group.tasks.clear()
            group.tasks.addAll(result.tasks)
            group.totalCount = result.totalCount
            feed.value = feed.value
            pageResult.value = TaskPageResult(result.cursor, result.hasMore, mutableListOf())
        }
    }

    /** Loads the next page of the aggregated task at [taskIndex], if it has more. */
    fun loadMore(eventId: String, taskIndex: Int) {
        val group = feed.value?.tasks?.getOrNull(taskIndex) as? AggregatedLoanTask ?: return
        if (!hasMore) return
        load(client().query(Rdtt_GetAggregatedTasksQuery(eventId, cursor, PAGE_SIZE))) { response ->
            val result = response.data?.aggregatedTasks ?: return@load
            if (pageKey != Pair(eventId, taskIndex)) return@load
            group.tasks.addAll(result.tasks)
            pageResult.value = TaskPageResult(result.cursor, result.hasMore, result.tasks.toMutableList())
        }
    }

    fun refreshSettings() {
        load(client().query(Rdtt_GetActivitySnFeedAccountSettingsQuery()), {
            settings.value = settings.value ?: ActivityFeedSettings(mutableMapOf())
        }) { response ->
            settings.value = ActivityFeedSettings.creator(response)
        }
    }

    /**
     * Sends the setting's new value; if the server does not take it, the settings are loaded again
     * to show what holds. A change made from an aggregated task's page reloads the feed next time.
     */
    fun updateSetting(setting: SNSetting, fromAggregatePage: Boolean = false) {
        val mutation = Rdtt_UpdateActivitySnFeedAccountSettingMutation(setting.settingName.rawValue, setting.valueKey, setting.value)
        load(client().mutate(mutation), ::refreshSettings) { response ->
            if (response.data?.updateFeedSetting != true) refreshSettings()
            else if (fromAggregatePage) shouldReload = true
        }
    }

    private fun client() = coreComponent.apolloService

    /** The feed again as it is, so the screens stop waiting for a load that failed. */
    private fun showFeedAgain() {
        feed.value?.let { feed.value = it }
    }

    /**
     * Runs the call in a later pass of the main loop, so its answer never arrives inside the
     * caller: the task page adds its loading placeholders after asking for the next page.
     */
    private fun <D> load(call: ApolloCall<D>, onError: () -> Unit = {}, onResponse: (Response<D>) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val response = try {
                call.await()
            } catch (e: ApolloException) {
                Timber.e(e)
                onError()
                return@launch
            }
            onResponse(response)
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        const val PAGE_SIZE = 15
        const val VIEW_MODE_TASKS = 1
        const val VIEW_MODE_AGGREGATED = 2
    }
}
