/*
 * Shows the user's messages as a paged, swipe-to-refresh list and sends a tap on a message to the
 * screen that its action names. onCreate wires several pieces together: the view model's progress
 * and message LiveData, the adapter and its layout manager, and a local broadcast receiver for
 * "sn_message". Each emitted PagedList goes through updateMessages, which toggles the empty text,
 * stops the refresh spinner and submits the list. After a refresh started from the new-message
 * snackbar, refreshPending makes updateMessages install a fresh adapter instead of diffing into
 * the current one. Loan-related actions pass through startLoanContextActivity, which may resolve a
 * loan context in the view model before the target screen starts.
 */
package com.ralmetia.messages.controllers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.utils.LinkErrorLogger
import com.ralmetia.common.utils.LiveDataUtils
import com.ralmetia.common.utils.RecyclerViewUtils
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.common.utils.handleProfileResponse
import com.ralmetia.common.utils.launchCustomTab
import com.ralmetia.common.dialogs.ProgressDialogFragment
import com.ralmetia.common.views.SnackbarUtils
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.data.Prefs
import com.ralmetia.forms.controllers.CustomFormRequestActivity
import com.ralmetia.loans.client.activities.DynamicLetterWebViewActivity
import com.ralmetia.loans.client.activities.MyLoanActivity
import com.ralmetia.loans.client.activities.RequestedDocsActivity
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.utils.MyLoanActivityResolver
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.messages.views.MessageCard
import com.ralmetia.messaging.models.Message
import com.ralmetia.messaging.utils.MessageUtils
import com.ralmetia.notifications.activities.NotificationControlActivity
import com.ralmetia.pdf.PdfViewerActivity
import com.ralmetia.profile.provider.ProfileProvider
import com.ralmetia.underwriting.views.AUSActivity

import io.reactivex.Single

import java.net.URL

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The lateinit fields below are filled by appComponent.inject in injectComponent; reading one
 * before that throws UninitializedPropertyAccessException.
 */
class MessagesActivity : BaseActivity() {

    /**
     * Obtained with viewModels(), so newMessageCount, progressVisible and loanContext live in an
     * activity-scoped ViewModel that outlasts configuration changes.
     */
    private val viewModel: MessagesViewModel by viewModels()

    @Inject
    lateinit var picassoUtils: PicassoUtils

    @Inject
    lateinit var profileProvider: ProfileProvider

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var permissions: Permissions

    @Inject
    lateinit var messageUtils: MessageUtils

    @Inject
    lateinit var sessionStorage: AuthTokenStore

    @Inject
    lateinit var app: GlobalApplication

    @Inject
    lateinit var myLoanActivityResolver: MyLoanActivityResolver

    /**
     * Set each time progress turns visible; a later false dismisses whichever instance was stored
     * most recently.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * A var because updateMessages replaces it after a snackbar-triggered refresh; each new
     * instance gets its own ListListener.
     */
    private var adapter = MessageAdapter()
    /**
     * Assigned in onCreate from createCustomTabService; the view_url branch subscribes to it to
     * learn the auto-close flag before it opens a tab.
     */
    private lateinit var customTabService: Single<Boolean>

    /**
     * Set by the snackbar's View action and cleared in updateMessages once a fresh adapter has
     * taken the next list.
     */
    private var refreshPending = false

    /**
     * Registered in onCreate for "sn_message" and unregistered in onDestroy. Only intents whose
     * refresh extra is true count; any other broadcast is ignored.
     */
    private val localBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("refresh", false)) {

                // The count accumulates across broadcasts. Three broadcasts before the user taps
                // View give a count of 3, which selects the plural form and fills the text.
                viewModel.newMessageCount += 1

                val message = resources.getQuantityString(
                    R.plurals.af_notification_count,
                    viewModel.newMessageCount,
                    viewModel.newMessageCount
                )
                val snackbarView = findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer)
                val iconDrawable = resources.getDrawable(R.drawable.sn_icon_mail, null)

                // The snackbar lasts 5000 ms. Its View action resets the count to 0, shows the
                // spinner, requests a refresh and sets refreshPending, so the next list goes into
                // a new adapter.
                SnackbarUtils.make(snackbarView, message, iconDrawable, 5000)
                    .apply {
                        setAction(this@MessagesActivity.getString(R.string.view)) {
                            showRefreshing()
                            viewModel.newMessageCount = 0
                            messageUtils.refresh()
                            refreshPending = true
                        }
                        show()
                    }
            }
        }
    }

    /**
     * Paged adapter that passes every committed list change on to its registered
     * PagedListListeners, such as the ListListener added in onCreate or updateMessages.
     */
    private inner class MessageAdapter :
        PagedListAdapter<Message, MessageViewHolder>(diffCallback) {

        private val pagedListListeners = mutableListOf<AsyncPagedListDiffer.PagedListListener<Message>>()

        fun addPagedListListener(listener: AsyncPagedListDiffer.PagedListListener<Message>) {
            pagedListListeners += listener
        }

        /**
         * PagedListAdapter calls this after a submitted list is committed; listeners run in the
         * order they were added.
         */
        override fun onCurrentListChanged(previousList: PagedList<Message>?, currentList: PagedList<Message>?) {
            pagedListListeners.forEach { it.onCurrentListChanged(previousList, currentList) }
        }

        /**
         * A null item is a placeholder for a page that has not loaded yet, so it is skipped and
         * the holder is not rebound. Each real bind marks the message viewed, so scrolling a
         * message into view counts as viewing it.
         */
        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            getItem(position)?.let { message ->
                messageUtils.markViewed(message)
                holder.bind(message)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MessageViewHolder {
            val context = parent.context
            // Every row is a new MessageCard built from the parent's context; the adapter has a
            // single row type.
            val messageCard = MessageCard(context)

            return MessageViewHolder(messageCard)
        }

        // Reports 0 while no list has been submitted
        override fun getItemCount(): Int {
            return currentList?.size ?: 0
        }
    }

    /**
     * Binds a message into a MessageCard; an itemView of any other type is left untouched by bind.
     */
    private class MessageViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(message: Message) {
            when (val view = itemView) {
                is MessageCard -> {
                    view.setData(message)
                    // The listener is set again on every bind, so a recycled card delegates the
                    // tap to its own handleClick for the message it now shows.
                    view.setOnClickListener { onItemClick(this, it) }
                }
            }
        }

        private fun onItemClick(viewHolder: MessageViewHolder, view: View) {
            (viewHolder.itemView as MessageCard).handleClick()
        }
    }

    /**
     * Forwards to the launchCustomTab extension. headers is null unless the view_url branch built
     * an Authentication bundle.
     */
    private fun openCustomTab(url: String, headers: Bundle?, isAutoClose: Boolean) {
        launchCustomTab(
            url,
            headers,
            isAutoClose
        )
    }

    /**
     * Runs on every emission of viewModel.messages through observeMessages, so it is also what
     * ends any refresh spinner.
     */
    private fun updateMessages(
        messages: PagedList<Message>
    ) {
        hideRefreshing()

        // The RecyclerView and the empty text are always given opposite visibility.
        if (messages.isEmpty()) {
            findViewById<RecyclerView>(ViewIds.list).visibility = View.GONE
            findViewById<TextView>(ViewIds.emptyText).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(ViewIds.list).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.emptyText).visibility = View.GONE
        }

        // swapAdapter with true drops the recycled views, so the new list is shown without diffing
        // against the previous adapter's list. The new ListListener reuses the RecyclerView's
        // existing LinearLayoutManager.
        if (refreshPending) {
            adapter = MessageAdapter()
            adapter.addPagedListListener(ListListener(findViewById<RecyclerView>(ViewIds.list).layoutManager as LinearLayoutManager))
            this.findViewById<RecyclerView>(ViewIds.list).swapAdapter(adapter, true)
            adapter.submitList(messages) // async
            refreshPending = false
        } else {
            adapter.submitList(messages) // async
        }
    }

    private fun onMenuButtonClick(view: View) {
        showPopupMenu(view)
    }

    /**
     * Shows the dialog under the tag SNPROGRESS.
     */
    private fun onProgressChanged(progressVisible: Boolean) {
        if (progressVisible) {
            progressDialog = ProgressDialogFragment.newInstance()
            progressDialog?.show(supportFragmentManager, "SNPROGRESS")
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Bound to the swipe gesture in onCreate.
     */
    private fun onRefreshRequested() {
        viewModel.newMessageCount = 0 // reset new message count
        this.messageUtils.refresh()

        // After 5 s the spinner is stopped only if it is still spinning and the current list is
        // non-null and empty; a null value or a non-empty list leaves it spinning. Because the
        // coroutine runs in lifecycleScope, it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // Fail safe: If we don't receive messages, hide refresh
            delay(5000)
            if (findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing) {
                val messages = viewModel.messages.getValue()
                if (messages != null && messages.isEmpty()) {
                    findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
                }
            }
        }
    }

    /**
     * The item ids match those added in showPopupMenu: 1 marks all read and 2 opens notification
     * settings. Always returns true, so the click counts as handled.
     */
    private fun onPopupItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                // Runs only when the count is known and positive; a null count or 0 does nothing.
                // With a count of 4, the plural text for 4 is shown with an Undo action.
                messageUtils.counts.value?.count?.also { count ->
                    if (count > 0) {
                        showRefreshing()
                        this.messageUtils.markAllRead()
                        val message =
                            this.resources.getQuantityString(R.plurals.notifications_mark_all_read, count, count)

                        SnackbarUtils.make(
                            findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer),
                            message,
                            resources.getDrawable(R.drawable.sn_icon_text, null),
                            5000
                        ).apply {
                            setAction(getString(R.string.undo)) {
                                onUndoMarkAllRead()
                            }
                            // onDismissed fires for every kind of dismissal, including the one
                            // caused by tapping Undo, so counts are cleared in each case.
                            addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                override fun onDismissed(snackbar: Snackbar?, event: Int) {
                                    super.onDismissed(snackbar, event)
                                    // Clear counts
                                    this@MessagesActivity.messageUtils.clearCounts()
                                }
                            })
                            show()
                        }

                    }
                }
            }
            2 -> {
                startActivity(Intent(this, NotificationControlActivity::class.java))
            }
        }
        return true
    }

    /**
     * The spinner shown here stays until the next list emission reaches updateMessages.
     */
    private fun onUndoMarkAllRead() {
        showRefreshing()
        this.messageUtils.undoMarkAllRead()
    }

    /**
     * A member extension, so the observer is bound to this activity's lifecycle; each non-null
     * list it emits goes to updateMessages.
     */
    fun LiveData<PagedList<Message>>.observeMessages() {
        observe(this@MessagesActivity) { list: PagedList<Message> ->
            updateMessages(list)
        }
    }

    private fun showRefreshing() {
        findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = true
    }

    private fun hideRefreshing() {
        findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
    }

    /**
     * Without login or the loan_context feature, the intent starts at once and the loan ids are
     * ignored. Otherwise the view model is given the ids, and the start waits until loanContext
     * answers.
     */
    private fun startLoanContextActivity(
        start: Intent,
        loanGuid: String?,
        loanAppGuid: String?,
        useLoanContext: Boolean
    ) {
        if (userPermissions.isLoggedIn() && userPermissions.hasFeature("loan_context")) {
            viewModel.setLoanContext(loanGuid, loanAppGuid)
            // Each call observes the loanContext of this check, which answers once; null when the
            // context isn't the user's.
            viewModel.loanContext
                .observe(this) { header -> onLoanContextResolved(this, start, useLoanContext, header) }
        } else {
            startActivity(start)
        }
    }

    /**
     * Clears the progress flag first. It then either starts the intent or, when context is null,
     * shows the invalid-context snackbar for 5000 ms. clearLoanContext runs in both branches.
     */
    private fun onLoanContextResolved(
        activity: MessagesActivity,
        start: Intent,
        useLoanContext: Boolean,
        context: HeaderMessage?
    ) {
        LiveDataUtils.update(viewModel.progressVisible, false)
        if (context != null) {
            // The extra is added only when the view model reports a changed context. A LOAN
            // context reads "Viewing loan for <title>" and a LOAN_APP context reads "Viewing
            // <title>"; any other type gets no extra.
            if (viewModel.isLoanContextChanged) {
                if (context.contextType == HeaderMessage.ContextType.LOAN) {
                    start.putExtra("show_context_changed", "Viewing loan for " + context.title)
                } else if (context.contextType == HeaderMessage.ContextType.LOAN_APP) {
                    start.putExtra("show_context_changed", "Viewing " + context.title)
                }
            }
            // NO_HISTORY keeps the target off the back stack once the user leaves it; every start
            // on this path also suppresses the transition animation.
            if (useLoanContext) {
                start.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            start.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            activity.startActivity(start)
        } else {
            SnackbarUtils.show(
                activity.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer),
                activity.getString(R.string.borrower_context_invalid_snackbar)
            ).setDuration(5000).show()
        }
        viewModel.clearLoanContext()
    }

    /**
     * Built fresh on each menu tap. Entry 1 is always present, while entry 2 depends on the
     * feature check.
     */
    private fun showPopupMenu(anchor: View) {
        val popupMenu = PopupMenu(this, anchor)
        popupMenu.menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.messages_mark_all_read))

        // The settings entry needs the permission.
        if (permissions.hasFeature("notification_control_enabled")) {
            popupMenu.menu.add(Menu.NONE, 2, Menu.NONE, getResources().getString(R.string.messages_notification_settings))
        }

        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return onPopupItemClick(item)
            }
        })
        popupMenu.show()
    }

    /**
     * The message is marked read before any routing, so an unknown action, which falls to the else
     * branch, still counts as read. Each branch returns after starting at most one screen.
     */
    fun handleMessageClick(message: Message) {
        messageUtils.markRead(listOf(message))

        when (message.action) {
            "view_dynamic_letter" -> {
                val intent = Intent(this, DynamicLetterWebViewActivity::class.java)
                intent.putExtra("route", message.link)
                startActivity(intent)
                return
            }
            "view_loan_app", "view_documents", "view_milestones" -> {
                // Logged-out users get no navigation. With multi_loan_apps_enabled, the resolver
                // picks the loan screen and the loan ids go through startLoanContextActivity;
                // otherwise MyLoanActivity opens with no context.
                if (userPermissions.isLoggedIn()) {
                    if (userPermissions.hasFeature("multi_loan_apps_enabled")) {
                        startLoanContextActivity(
                            Intent(this, myLoanActivityResolver.activityClass()),
                            message.loanGuid,
                            message.loanAppGuid,
                            true
                        )
                    } else {
                        startActivity(Intent(this, MyLoanActivity::class.java))
                    }
                }
                return
            }
            "view_disclosure_package" -> {
                var url = StringUtils.cleanUrl(message.link)
                if (URLUtil.isValidUrl(url).not() &&
                    url.startsWith("http").not() && url.isBlank().not()
                ) {
                    url = "https://${url}"
                }
                val noHistory: Boolean
                val userType = sessionStorage.getValue("account_type")
                val start: Intent
                // An app_user account goes to the loan screen and asks it to open the disclosure
                // named by the link's disclosure_assignment_guid, keeping history. Any other
                // account gets RequestedDocsActivity for the loan in the link, with no history.
                if (userType == "app_user") {
                    noHistory = false
                    val disclosureAssignmentGuid = Uri.parse(message.link).getQueryParameter("disclosure_assignment_guid")
                    start = if (userPermissions.hasFeature("multi_loan_apps_enabled")) {
                        Intent(this, myLoanActivityResolver.activityClass())
                    } else {
                        Intent(this, MyLoanActivity::class.java)
                    }
                    start.putExtra("force_loan_reload", true)
                    start.putExtra("open_disclosure", disclosureAssignmentGuid)
                } else {
                    val uri = StringUtils.toUri(url)
                    // Only loan_type=remote_loan selects REMOTE_LOAN; a missing or different value
                    // means LOAN.
                    val loanType = if (uri.getQueryParameter("loan_type") == "remote_loan")
                        LoanAppType.REMOTE_LOAN
                    else
                        LoanAppType.LOAN
                    start = Intent(this, RequestedDocsActivity::class.java)
                    val abstractLoan = LoanId(loanType, uri.getQueryParameter("loan_guid") ?: "")
                    start.putExtra("abstract_loan_id", abstractLoan)
                    start.putExtra("force_loan_reload", true)
                    start.putExtra("FOR_CURRENT_USER_PARAM", true)
                    noHistory = true
                }
                // The message's own loanGuid takes precedence; the link's loan_guid parameter is
                // the fallback.
                val loanGuid = message.loanGuid
                    ?: StringUtils.toUri(url).getQueryParameter("loan_guid")
                startLoanContextActivity(start, loanGuid, message.loanAppGuid, noHistory)
                return
            }

            "view_custom_form" -> {
                val start = Intent(this, CustomFormRequestActivity::class.java)
                // The link itself is passed as the form request id.
                start.putExtra("REQUEST_GUID", message.link)
                startLoanContextActivity(start, message.loanGuid, message.loanAppGuid, true)
                return
            }
            "view_pdf" -> {
                var url = StringUtils.cleanUrl(message.link)
                if (URLUtil.isValidUrl(url).not() &&
                    url.startsWith("http").not()
                ) {
                    url = "https://${url}"
                }
                val pdf = Intent(this, PdfViewerActivity::class.java)
                // The URL is repaired in the same way as above and handed to PdfViewerActivity
                // under URL_EXTRA, through the loan-context path.
                pdf.putExtra("URL_EXTRA", url)
                startLoanContextActivity(pdf, message.loanGuid, message.loanAppGuid, true)
                return
            }
            "view_url" -> {
                var url = StringUtils.cleanUrl(message.link)
                if (URLUtil.isValidUrl(url).not() &&
                    url.startsWith("http").not() && url.isBlank().not()
                ) {
                    url = "https://${url}"
                }
                // If java.net.URL cannot parse the link, the exception is logged, a toast is shown
                // and nothing opens.
                val path: String = try {
                    URL(url).path
                } catch (t: Exception) {
                    analytics.logException(t)
                    Toast.makeText(this, "Error opening link", Toast.LENGTH_SHORT).show()
                    return
                }
                // Paths under /letters/ open in the in-app letter view, with the full URL as the
                // route, instead of in a custom tab.
                if (path.startsWith("/letters/")) {
                    val intent = Intent(this, DynamicLetterWebViewActivity::class.java)
                    intent.putExtra("route", url)
                    startActivity(intent)
                    return
                }
                try {
                    // The host comparison ignores case; a null parse result or a null host yields
                    // no header bundle.
                    val parsedLink: Uri? = Uri.parse(url)
                    // The session token is only sent to the trusted host
                    val headers = if (sessionStorage.isAuthenticated() &&
                        parsedLink?.host?.equals("portal.example", ignoreCase = true) == true
                    ) {
                        Bundle().apply {
                            putString(
                                "Authentication",
                                "Token token=" + sessionStorage.getValue("token")
                            )
                        }
                    } else {
                        null
                    }
                    // The tab opens only when customTabService emits, and its Boolean becomes
                    // isAutoClose. Errors from that Single are printed to the stack trace and not
                    // shown to the user.
                    this.customTabService
                        .subscribe(
                            { isAutoClose -> openCustomTab(url, headers, isAutoClose) }
                        ) { it.printStackTrace() }
                } catch (t: Exception) {
                    // Exceptions thrown while the headers are built or the subscription is made
                    // are logged with the link under MESSAGE_DETAIL and reported with a toast.
                    LinkErrorLogger.log(url, "MESSAGE_DETAIL")
                    analytics.logException(t)
                    Toast.makeText(this, "Error opening link", Toast.LENGTH_SHORT).show()
                }
                return
            }
            "view_du_findings" -> {
                // The link is passed as LOAN_GUID to the underwriting findings screen, with
                // Desktop Underwriter as the type.
                startActivity(Intent(application, AUSActivity::class.java).apply {
                    putExtra("AUS_TYPE", "DESKTOP_UNDERWRITER")
                    putExtra("LOAN_GUID", message.link)
                    putExtra("CAN_REQUEST_DU", true)
                })
                return
            }
            else -> return
        }
    }

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

   /**
    * When the activity was opened from a push (the FROM_PUSH extra), back starts HomeActivity
    * instead of running the default handling, and this activity remains in the stack beneath it.
    * Any exception falls back to the default behaviour.
    */
   override fun onBackPressed() {
       try {
           if (this.intent.getBooleanExtra("FROM_PUSH", false)) {
               startActivity(Intent(this, HomeActivity::class.java))
           } else {
               super.onBackPressed()
           }
       } catch (e: Exception) {
           super.onBackPressed()
       }
   }

    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.main_msgs)
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        app.initialize()
        // Must be set before any view_url tap can subscribe to it.
        this.customTabService = createCustomTabService()

        toolbarBuilder()
            .titleRes(R.string.notifications)
            .onMenuClick { view -> onMenuButtonClick(view) }
            .show()

        // An error passed in by the launching intent is shown once as a toast.
        if (intent.hasExtra("error_message")) {
            val errorMessage = intent.getStringExtra("error_message")
            Toast.makeText(this@MessagesActivity, errorMessage, Toast.LENGTH_SHORT).show()
        }

        this.findViewById<RecyclerView>(ViewIds.list).visibility =
            View.VISIBLE

        viewModel.progressVisible
            .observe(this) { progressVisible ->
                onProgressChanged(
                    progressVisible
                )
            }

        // The refresh request goes out before the observer and adapter are attached. A list that
        // arrives later still reaches the adapter, because updateMessages submits to whichever
        // adapter is current.
        this.messageUtils.refresh()

        viewModel.messages.observeMessages()

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The listener gets the same layout manager that is installed on the RecyclerView on the
        // next line.
        this.adapter.addPagedListListener(ListListener(layoutManager))
        this.findViewById<RecyclerView>(ViewIds.list).layoutManager = layoutManager
        this.findViewById<RecyclerView>(ViewIds.list).adapter = this.adapter

        RecyclerViewUtils.configure(
            this@MessagesActivity
                .findViewById<RecyclerView>(ViewIds.list)
        )

        SwipeRefreshUtils.applyStyle(findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer))

        findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).apply {
            setOnRefreshListener { onRefreshRequested() }
        }

        // The extra section of the shared layout is hidden on this screen.
        findViewById<LinearLayout>(ViewIds.extraLayout).visibility = View.GONE

        // Tracked with addDisposable; profile results go to handleProfileResponse and failures go
        // to showError.
        addDisposable(profileProvider.loadProfile(false)
            .subscribe(
                { given -> handleProfileResponse(given) },
                { e -> showError(e) }
            ))

        analytics.logEvent("push_notification_displayed")
        analytics.logScreen("MESSAGE_list")

        // Registration is the last step, so broadcasts only arrive after the views the receiver
        // reads are set up; onDestroy removes it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(localBroadcastReceiver, IntentFilter("sn_message"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(localBroadcastReceiver)
    }

    companion object {
        /**
         * Items are the same message when both guid and id match. Their contents are compared with
         * ==, which uses Message.equals, so any difference it detects rebinds the row.
         */
        private val diffCallback =
            object : DiffUtil.ItemCallback<Message>() {

                override fun areItemsTheSame(
                    oldItem: Message,
                    newItem: Message
                ): Boolean {
                    return oldItem.guid == newItem.guid && oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: Message,
                    newItem: Message
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
