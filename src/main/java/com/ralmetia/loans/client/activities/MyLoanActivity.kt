/*
 * Lists the user's loans and loan applications and shows a matching fragment in the primary
 * container. reload raises two pending flags, clears loanCards and asks LoanAppsViewModel and
 * LoansViewModel to load. The LiveData observers registered in onCreate fill loans and loanCards
 * and lower the flags. showLoans swaps the fragment only when both flags are down, no refresh is
 * running and the activity is at least STARTED. onStart calls reload every time, forcing it when a
 * pref flag or an intent extra asks. A progress bar covers the content during a swap, and
 * NavigationViewModel page counts together with revealContentDelayed decide when it is lifted,
 * after at least 500 ms.
 */
package com.ralmetia.loans.client.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.ViewIds
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.utils.ActivityUtils
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.common.utils.TextViewUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.common.utils.handleProfileResponse
import com.ralmetia.common.utils.orDefault
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.controllers.ReloadableScreen
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.core.views.MyLoanTitleProvider
import com.ralmetia.core.views.SNProgressBar
import com.ralmetia.loans.client.fragments.LoanAppFragment
import com.ralmetia.loans.client.fragments.LoanListFragment
import com.ralmetia.loans.client.helpers.LoanAppFragments
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanApp
import com.ralmetia.loans.client.models.LoanCard
import com.ralmetia.loans.client.models.LoanCategory
import com.ralmetia.loans.client.models.LoanListItem
import com.ralmetia.loans.client.resources.R
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loans.client.viewmodels.LoanAppsViewModel
import com.ralmetia.loans.client.viewmodels.LoansViewModel
import com.ralmetia.loans.client.viewmodels.NavigationViewModel
import com.ralmetia.profile.provider.ProfileProvider
import javax.inject.Inject

class MyLoanActivity : BaseActivity(), ReloadableScreen {

    @Inject
    lateinit var profileProvider: ProfileProvider
    @Inject
    lateinit var picassoUtils: PicassoUtils
    @Inject
    lateinit var prefs: Prefs
    @Inject
    lateinit var permissions: Permissions

    private val loanAppsViewModel by viewModels<LoanAppsViewModel>()
    private val loansViewModel by viewModels<LoansViewModel>()
    private val navigationViewModel by viewModels<NavigationViewModel>()

    /**
     * Set to true when showLoans or showLoanApp is skipped because the lifecycle is below STARTED.
     */
    private var pendingUpdate: Boolean = false
    /**
     * Assigned only by the list observers in onCreate; showLoans reads loans.size, so it must not
     * get past its guards before one of them has fired.
     */
    private lateinit var loans: List<LoanListItem>
    /**
     * One-shot flag: set in onStart from the pref or the intent extra, then reset after it is
     * passed to reload.
     */
    private var forceReload: Boolean = false
    /**
     * True from reload until a list is accepted, from loanAppsViewModel when
     * multi_loan_apps_enabled is on, else from loansViewModel.loans.
     */
    private var loansPending: Boolean = false
    private val loanType = LoanCategory.LOANS
    /**
     * Cleared on each reload. Loan-app cards are inserted at the front and loansViewModel cards
     * are appended. showLoans uses it only when there is more than one item.
     */
    private val loanCards: MutableList<LoanCard> = ArrayList()
    /**
     * Lowered only by the loansViewModel.loanCards observer, whatever its name suggests.
     */
    private var loanAppsPending: Boolean = false
    private var isRefreshing: Boolean = false
    private var progressStartTime: Long = 0
    /**
     * Number of pages NavigationViewModel reports as open, kept at 0 or more by setPage.
     */
    private var pageCount: Int = 0
    private var subtitle: String? = null

    private fun showProgress() {
        progressStartTime = System.currentTimeMillis()
        // Content is hidden both by alpha 0 and by hiding my_loan_content; revealContentDelayed
        // undoes both.
        findViewById<View>(ViewIds.content_root).alpha = 0f
        ViewUtils.hide(findViewById<LinearLayout>(ViewIds.my_loan_content))
        ViewUtils.show(findViewById<SNProgressBar>(ViewIds.my_loan_progress))
    }

    private fun onRefreshingChanged(isRefreshing: Boolean) {
        // The swipe spinner is only driven while the full-screen progress bar is not visible, so
        // the two are not shown at once.
        if (findViewById<View>(ViewIds.my_loan_progress).visibility != View.VISIBLE) {
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).isRefreshing = isRefreshing
        }
        this.isRefreshing = isRefreshing
        // A refresh ending (false) lowers the isRefreshing guard, so this call lets a swap that
        // was held back go ahead.
        showLoans()
    }

    private fun setPage(pageCount: Int) {
        // A close reported with no page open yields 0, not -1.
        this.pageCount = Math.max(0, pageCount)
        if (this.pageCount == 0) {
            TextViewUtils.runDelayed(this, 250L) {
                // Checked again after 250 ms, so if a page closes and another opens within that
                // time (1 to 0, then back to 1), the content stays hidden.
                if (this.pageCount == 0) {
                    revealContentDelayed()
                }
            }
        }
    }

    private fun showPopupMenu(anchor: View) {
        val popupMenu = PopupMenu(this, anchor)
        popupMenu.menu.add(Menu.NONE, 12, Menu.NONE, resources.getString(R.string.new_loan_app))

        // The menu holds only item 12, which opens EmbeddedLoanAppActivity for a multi-loan app.
        // The listener returns true for any item, marking it handled.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                12 -> {
                    startActivity(
                        Intent(this@MyLoanActivity, EmbeddedLoanAppActivity::class.java).putExtra("for_multi_loan_app", true)
                    )
                }
            }

            true
        }

        popupMenu.show()
    }

    // Keeps the progress indicator visible for at least 500 ms before showing the content.
    private fun revealContentDelayed() {
        // Example: with progress shown at t=1000 and a call at t=1200, 1200 < 1500, so it retries
        // at 1700 and then reveals. The wait is always a full 500 ms, not the time left.
        if (System.currentTimeMillis() < progressStartTime + 500) {
            TextViewUtils.runDelayed(this, 500L) { revealContentDelayed() }
            return
        }

        findViewById<View>(ViewIds.content_root).alpha = 1f
        ViewUtils.show(findViewById<LinearLayout>(ViewIds.my_loan_content))
        ViewUtils.hide(findViewById<SNProgressBar>(ViewIds.my_loan_progress))
    }

    private fun showLoanApp(loanApp: LoanApp) {
        // Same gates as showLoans. The app fragment goes into loan_app_fragment_container, beside
        // the primary one.
        if (loansPending || loanAppsPending || isRefreshing) {
            return
        } else if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            pendingUpdate = true
            return
        }

        revealContentDelayed()

        supportFragmentManager.beginTransaction()
            .replace(R.id.loan_app_fragment_container, LoanAppFragment.newInstance(selectedLoanApp = loanApp.loanAppId))
            .commit()
    }

    private fun showLoans() {
        if (loansPending || loanAppsPending || isRefreshing) {
            return
        } else if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            pendingUpdate = true
            return
        }

        // Content stays hidden until setPage sees the page count at 0 or showLoanApp reveals it.
        showProgress()

        val transaction = supportFragmentManager.beginTransaction()
        // With 0 items, a new-app fragment is shown with no id. With 1 item, a single-loan list
        // (active or closed) or that app's fragment is shown. With more, the list is built from
        // the accumulated cards in loanCards, not from loans.
        val nextFragment: Fragment = when (loans.size) {
            0 -> LoanAppFragments.create(permissions, null, loansViewModel.displayMode)
            1 -> {
                // Types other than Active, Closed or LoanApp get an empty Fragment.
                when (loans.single()) {
                    is Loan.Active, is Loan.Closed -> LoanListFragment.forLoan(loans.single().loanId, true, loansViewModel.displayMode)
                    is LoanApp -> {
                        LoanAppFragments.create(permissions, loans.single().loanId, loansViewModel.displayMode)
                    }
                    else -> Fragment()
                }
            }
            else -> LoanListFragment.newInstance(loanCards, true, loansViewModel.displayMode)
        }

        transaction.replace(R.id.primary_fragment_container, nextFragment).commit()
        analytics.logEvent("my_loan_displayed")
        analytics.logScreen("LOAN_my_loan_view")
    }

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result carrying the webview request code forces a reload, whatever its resultCode;
        // other results go to the superclass.
        if (requestCode == resources.getInteger(R.integer.webview_request_code)) {
            reload(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.my_loan_activity)

        // A title stored in prefs wins over the default from MyLoanTitleProvider.
        val title = StringUtils.resolve(prefs.getString(PrefKey.MY_LOAN_SCREEN_TITLE).orDefault(MyLoanTitleProvider.instance), this)
        ActivityUtils.selectNavButton(this, R.id.myLoanBtn, R.id.myLoanBtnTxt)

        // Profile errors and completion are ignored; the subtitle only changes on success.
        addDisposable(
            profileProvider.loadProfile(false).subscribe(
                { me ->
                    subtitle = me.user.displayName
                    handleProfileResponse(me)
                    ActivityUtils.bindProfileHeader(this, me, picassoUtils, analytics)
                },
                { },
                { }
            )
        )

        // The plus button and popup need both the feature flag and the create permission. The icon
        // is swapped after show(), once the toolbar button exists.
        if (permissions.hasFeature("multi_loan_apps_enabled") && permissions.canCreateLoanApps()) {
            toolbarBuilder()
                .title(title)
                .rightAction {
                    showPopupMenu(it)
                }.show()
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            toolbar
                .findViewById<ImageButton>(ViewIds.toolbar_right_button)
                .setImageDrawable(resources.getDrawable(R.drawable.sn_icon_plus_circle, null))
        } else {
            toolbarBuilder().title(title).show()
        }

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.swipe_container)
        SwipeRefreshUtils.applyStyle(swipeRefreshLayout)

        findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).setOnRefreshListener { reload(true) }

        // With multi_loan_apps_enabled, the loan list comes from loanAppsViewModel; otherwise it
        // comes from loansViewModel.loans, which also sets up the loan-apps observer below.
        if (permissions.hasFeature("multi_loan_apps_enabled")) {
            loanAppsViewModel.loanApps.observe(this) { list ->
                if (loansPending) {
                    loans = list
                    // Inserted at index 0 so these cards come before those of loansViewModel.loanCards,
                    // whichever arrives first.
                    loanCards.addAll(0, LoanAppFragments.toCards(this, list))
                    this.loansPending = false
                    showLoans()
                }
            }
        } else {
            loansViewModel.loans.observe(this) { list ->
                if (loansPending) {
                    this.loans = list
                    // While a refresh runs, the flag stays up, so the list is stored but showLoans
                    // returns early and a later emission is still accepted.
                    if (!isRefreshing) {
                        this.loansPending = false
                    }
                    showLoans()

                    if (permissions.canViewLoanApps()) {
                        // The observer of an earlier load goes, so each load has one.
                        loansViewModel.loanApps.removeObservers(this)
                        loansViewModel.loanApps.observe(this) { apps ->
                            if (loans.size < 1 || apps.size != 1) {
                                return@observe
                            }

                            showLoanApp(apps.single())
                        }
                    }
                }
            }
        }

        // Appends these cards after any loan-app cards already at the front, then lowers
        // loanAppsPending.
        loansViewModel.loanCards(loanType).observe(this) { appsList ->
            if (loanAppsPending) {
                loanCards.addAll(appsList)
                loanAppsPending = false
                showLoans()
            }
        }

        // Errors stop the spinner but lower neither pending flag, so showLoans stays blocked until
        // the next reload.
        loansViewModel.errors(loanType).observe(this) { t ->
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).isRefreshing = false
            showError(t)
        }
        loansViewModel.refreshing(loanType).observe(this) { refreshing -> onRefreshingChanged(refreshing) }
        loansViewModel.refresh()

        if (permissions.hasFeature("collectNpsOnMobile")) {
            (supportFragmentManager.findFragmentById(R.id.provide_feedback_container))?.run {
                if (prefs.getBoolean(PrefKey.HAS_SEEN_FEEDBACK_BANNER)) {
                    supportFragmentManager.beginTransaction().remove(this@run).commit()
                }
            }
        }

        // Page opens and closes move pageCount through setPage, which may reveal the content.
        navigationViewModel.pageOpened.observe(this) { enabled ->
            if (enabled) {
                setPage(pageCount + 1)
            }
        }
        navigationViewModel.pageClosed.observe(this) { enabled ->
            if (enabled) {
                setPage(pageCount - 1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    override fun onStart() {
        super.onStart()

        // The pref is cleared once read, so it forces a single reload.
        if (prefs.getBoolean(PrefKey.FORCE_DOCUMENT_REFRESH)) {
            this.forceReload = true
            prefs.putBoolean(PrefKey.FORCE_DOCUMENT_REFRESH, false)
        }

        if (!forceReload) {
            // The intent keeps the extra, so while it is true every onStart forces a reload.
            forceReload = intent.getBooleanExtra("force_loan_reload", false)
        }

        reload(forceReload)
        forceReload = false
    }

    override fun reload(forceReload: Boolean) {
        // Flags are raised and cards cleared before the loads start, so the observers accept only
        // this round's lists and cards from the last round are not reused.
        loansPending = true
        loanAppsPending = true
        loanCards.clear()

        loanAppsViewModel.load(forceReload)
        loansViewModel.load(loanType, forceReload)
    }

    companion object
}
