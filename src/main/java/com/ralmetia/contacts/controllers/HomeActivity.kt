/*
 * Runs the home screen that shows a profile, quick links, a loan-app button and the side menu.
 * Each resume turns on the refresh spinner and loads the profile with loadProfile(false), then
 * renders it. Pull-to-refresh goes through refreshData. For loan_context app users it first
 * validates the borrower context, and the contextValid observer then calls refreshSession.
 * refreshSession refreshes the session and reloads the profile with loadProfile(true). The flags
 * initialLoad and showSharePopup are shared between onCreate and renderProfile, and each is
 * consumed once. Every Rx subscription is registered through addDisposable.
 */
package com.ralmetia.contacts.controllers

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.ralmetia.auth.controllers.BorrowerContextPickerActivity
import com.ralmetia.auth.utils.SessionUtils
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.ui.snackbar.SnackbarFactory
import com.ralmetia.common.utils.ActivityUtils
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.databinding.HomeLayoutBinding
import com.ralmetia.feedback.WootricUtils
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.utils.ContextUtils
import com.ralmetia.loans.client.utils.DrawerUtils
import com.ralmetia.loans.client.utils.MyLoanActivityResolver
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loans.client.utils.SessionUpdater
import com.ralmetia.loans.client.utils.ShortcutUtils
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.LoanAppButton
import com.ralmetia.loprofile.utils.HomeUtils
import com.ralmetia.loprofile.utils.LinkUtils
import com.ralmetia.profile.provider.ProfileProvider
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.share.controllers.UnifiedShareFlowActivity
import com.ralmetia.sharing.model.ShareData
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Injected fields are lateinit, so reading one before injectComponent has run throws
 * UninitializedPropertyAccessException.
 */
class HomeActivity : BaseActivity() {
    @Inject
    lateinit var contextUtils: ContextUtils

    @Inject
    lateinit var profileProvider: ProfileProvider

    @Inject
    lateinit var drawerUtils: DrawerUtils

    @Inject
    lateinit var myLoanActivityResolver: MyLoanActivityResolver

    @Inject
    lateinit var shortcutUtils: ShortcutUtils

    @Inject
    lateinit var picassoUtils: PicassoUtils

    @Inject
    lateinit var linkUtils: LinkUtils

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Wrapped in dagger Lazy, so the instance is only created on the first get(), which happens in
     * refreshSession.
     */
    @Inject
    lateinit var sessionUtils: Lazy<SessionUtils>

    @Inject
    lateinit var updater: Lazy<SessionUpdater>

    @Inject
    lateinit var wootricUtils: WootricUtils

    @Inject
    lateinit var homeUtils: HomeUtils

    @Inject
    lateinit var prefs: Prefs

    /**
     * Set to true only after the forced reload in loadProfile succeeds.
     */
    private var profileLoaded = false
    /**
     * Comes from the launching intent. While it is true, each renderProfile may try to create
     * shortcuts. Only a success emission from createShortcuts clears it.
     */
    private var initialLoad = false
    /**
     * A one-shot request from an app shortcut. renderProfile clears it before opening the share
     * options, so re-renders do not reopen them.
     */
    private var showSharePopup = false

    private lateinit var binding: HomeLayoutBinding

    /**
     * Scoped to this activity through viewModels(), so the LiveData below survives configuration
     * changes.
     */
    val viewModel: HomeViewModel by viewModels()

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        toolbarBuilder().show()

        // Defaults to false when the extra is absent.
        initialLoad = intent.getBooleanExtra("initialLoad", false)
        val shortcutExtras = intent.getStringArrayExtra("APP_SHORTCUT_EXTRAS")
        // A missing extras array yields false through the elvis operator. For example,
        // ["APP_SHORTCUT_SHARE_POPUP"] gives true.
        showSharePopup = shortcutExtras?.contains("APP_SHORTCUT_SHARE_POPUP") ?: false

        SwipeRefreshUtils.applyStyle(binding.swipeContainer)
        // A manual refresh goes through refreshData rather than straight to a profile load, so the
        // offline and context checks apply.
        binding.swipeContainer.setOnRefreshListener { refreshData() }
        ActivityUtils.selectNavButton(
            this,
            R.id.infoBtn,
            R.id.infoBtnTxt
        )
        wootricUtils.attach(this@HomeActivity)

        // Bound to the activity lifecycle. Each emitted button shows or hides the get-started
        // section.
        viewModel.loanAppButton.observe(
            this@HomeActivity,
            Observer {
                showLoanAppButton(it)
            }
        )
        // Receives the outcome of viewModel.validateContext(). True continues with the session
        // refresh. False stops the spinner and shows a non-cancelable dialog whose only button
        // opens the context picker.
        viewModel.contextValid.observe(this) { valid ->
            if (valid) {
                refreshSession()
            } else {
                binding.swipeContainer.isRefreshing = false
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.context_validation_failed_title))
                    .setMessage(getString(R.string.context_validation_failed_subject))
                    .setPositiveButton(getString(R.string.context_validation_failed_action)) { _, _ ->
                        startActivity(Intent(this, BorrowerContextPickerActivity::class.java))
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared later by the completion callback below or by renderProfile.
        binding.swipeContainer.isRefreshing = true

        // The hasObservers guard stops a second observer being added on every resume. The first
        // observer stays tied to this activity's lifecycle across pause and resume.
        if (userPermissions.isAppUser() && userPermissions.hasFeature("loan_context") && !viewModel.borrowerContext.hasObservers()) {
            viewModel.borrowerContext.observe(this) { applyBorrowerContext(it) }
        }

        // The third lambda clears the spinner on completion, even if no profile was emitted.
        addDisposable(
            profileProvider.loadProfile(false)
                .subscribe(
                    { profile -> renderProfile(profile) },
                    { t -> showError(t) },
                    { binding.swipeContainer.isRefreshing = false }
                )
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so homeUtils has the current user before renderProfile
        // calls bindActions.
        homeUtils.setUser(currentUser())
    }

    /**
     * Public entry point that forwards unchanged to launchLink.
     */
    fun openLink(link: Link, withChromeTab: Boolean) {
        launchLink(link, withChromeTab)
    }

    /**
     * Both branches log SHARE_flow_start, but only the unified flow reports back through
     * onActivityResult.
     */
    fun showShareOptions(profile: LOProfile) {
        analytics.logEvent("SHARE_via_main_page")
        if (userPermissions.hasFeature("unified_share_flow_enabled")) {
            analytics.logEvent("SHARE_flow_start")
            val shareIntent = Intent(this, UnifiedShareFlowActivity::class.java)
            // The extra is also added when the user is a partner but profile.partner is null, in
            // which case the stored value is null.
            if (userPermissions.isPartner() || profile.partner != null) {
                shareIntent.putExtra("partner", profile.partner)
            }
            // 123 identifies the share flow result in onActivityResult
            startActivityForResult(shareIntent, 123)
        } else {
            // This path passes a null guid when the profile has no partner.
            val shareData = ShareData(profile.contactId, profile.partner?.guid)
            analytics.logEvent("SHARE_flow_start")
            shareData.share(this, userPermissions)
        }
    }

    private fun refreshData() {
        // When offline, a toast is shown and the spinner stops, and no network call is made.
        if (!ActivityUtils.isOnline(this)) {
            Toast.makeText(this, ActivityUtils.offlineMessage(this), Toast.LENGTH_SHORT).show()
            binding.swipeContainer.isRefreshing = false
        } else {
            binding.swipeContainer.isRefreshing = true

            // Validation is asynchronous. Its result reaches the contextValid observer in
            // onCreate, which then calls refreshSession.
            if (userPermissions.isAppUser() && userPermissions.hasFeature("loan_context")) {
                viewModel.validateContext()
            } else {
                refreshSession()
            }
        }
    }

    private fun openMyLoans() {
        myLoanActivityResolver.open(this)
    }

    /**
     * A null header leaves the view model untouched. LOAN passes the guid as loanGuid and LOAN_APP
     * passes it as loanAppGuid. Any other type calls setBorrowerContext with no arguments.
     */
    private fun applyBorrowerContext(borrowerContext: HeaderMessage?) {
        if (borrowerContext == null) return
        when (borrowerContext.contextType) {
            HeaderMessage.ContextType.LOAN -> {
                viewModel.setBorrowerContext(loanGuid = borrowerContext.guid)
            }

            HeaderMessage.ContextType.LOAN_APP -> {
                viewModel.setBorrowerContext(loanAppGuid = borrowerContext.guid)
            }

            else -> {
                viewModel.setBorrowerContext()
            }
        }
    }

    private fun refreshSession() {
        // Re-applies the latest LiveData value before the refresh, so the view model holds the
        // current context even if the observer has not fired yet.
        applyBorrowerContext(viewModel.borrowerContext.value)

        // The profile reload waits for the session refresh to finish. observeOn puts loadProfile
        // and its UI work on the main thread. A failure shows an error and skips the reload.
        addDisposable(
            updater.get().session()
                .refresh()
                .withSession(sessionUtils.get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadProfile() },
                    { t -> showError(t) }
                )
        )
    }

    private fun loadProfile() {
        // Passes true, unlike the false used in onResume.
        addDisposable(
            profileProvider.loadProfile(true)
                .subscribe(
                    { profile ->
                        renderProfile(profile)
                        binding.swipeContainer.isRefreshing = false
                        profileLoaded = true
                    },
                    { t -> showError(t) }
                )
        )
    }

    private fun renderProfile(profile: LOProfile) {
        ViewUtils.show(binding.mainLayout)
        // Shortcuts are attempted only on the initial load, and then only if the profile asks for
        // them or the app has neither a pinned nor a dynamic shortcut. For example, with
        // initialLoad true, createShortcut false and a pinned shortcut present, nothing is
        // created.
        if (initialLoad &&
            (profile.createShortcut || (!ActivityUtils.hasPinnedShortcut(this) && !ActivityUtils.hasDynamicShortcut(this)))
        ) {
            addDisposable(
                shortcutUtils.createShortcuts(profile, true)
                    .subscribe(
                        {
                            // Only success clears the flag. An error leaves it true, so the next
                            // render tries again.
                            initialLoad = false
                        },
                        {
                            it.printStackTrace()
                            analytics.logException(it)
                        },
                        {}
                    )
            )
        }

        // The flag is reset before showShareOptions, so a later render in the same activity does
        // not open it again.
        if (showSharePopup) {
            showSharePopup = false
            showShareOptions(profile)
        }

        binding.swipeContainer.isRefreshing = false
        ActivityUtils.bindSideMenu(this, profile, picassoUtils, analytics)

        // Empties the sections list in place, so sections from an earlier render are dropped
        // before the actions are bound again.
        homeUtils.sections().removeAll { true }

        homeUtils.setExpanded(false)
        bindProfileHeader(profile)
        setupToolbar(profile)
        homeUtils.bindActions(profile, this)
        loadQuickLinks()

        // Three conditions must all hold: the screen was opened from the context picker, the tip
        // has not been seen, and the loan_context feature is on. The preference is written right
        // after showing, so the tip appears at most once.
        if (intent.getBooleanExtra(FROM_CONTEXT_PICKER, false) &&
            !prefs.getBoolean(PrefKey.HAS_SEEN_LOAN_CONTEXT_TIP) &&
            userPermissions.hasFeature("loan_context")
        ) {
            val snackbar = SnackbarFactory.make(
                binding.drawerLayout,
                getString(R.string.borrower_context_change_snackbar)
            )

            // The duration is in milliseconds, so the snackbar stays for five seconds unless X
            // dismisses it.
            snackbar.setAction("X") { snackbar.dismiss() }.setDuration(5000).show()
            prefs.putBoolean(PrefKey.HAS_SEEN_LOAN_CONTEXT_TIP, true)
        }

        analytics.logScreen("info_displayed")
        analytics.logEvent("LO_info_view")
    }

    private fun setupToolbar(profile: LOProfile) {
        ActivityUtils.selectNavButton(
            this,
            R.id.infoBtn,
            R.id.infoBtnTxt
        )
        val actionBar = toolbarBuilder()

        // When opened from the activity feed, back finishes the screen and the drawer is locked
        // closed. Otherwise the side menu is enabled and the menu button opens the drawer from the
        // start edge.
        val showBackArrow = intent.getBooleanExtra("from_activity_feed", false)
        if (showBackArrow) {
            actionBar.onBack { finish() }

            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            ActivityUtils.enableSideMenu(this, profile)
            actionBar.onMenuClick { binding.drawerLayout.openDrawer(GravityCompat.START) }
        }

        // Exactly one of the back button and the side-menu button is visible.
        binding.toolbar.goBackButton.visibility = if (showBackArrow) View.VISIBLE else View.GONE
        binding.toolbar.menuButtonLayout.sideMenuButton.visibility = if (showBackArrow) View.GONE else View.VISIBLE

        actionBar.show()
    }

    private fun bindProfileHeader(profile: LOProfile) {
        // Loads the servicer banner into the header image through Picasso.
        picassoUtils.load(profile.displayedServicer.bannerUrl).into(binding.companyBanner)
        homeUtils.bindProfile(profile, binding.profileContainer)
    }

    private fun loadQuickLinks() {
        addDisposable(
            linkUtils.getQuickLinks(false)
                .subscribe(
                    { links ->
                        homeUtils.bindQuickLinks(links, binding.quickLinksContainer, this@HomeActivity)
                    },
                    {}
                )
        )
    }

    private fun showLoanAppButton(loanAppButton: LoanAppButton) {
        // A blank title hides the whole get-started container, and no click handler is set.
        if (loanAppButton.title.isNotBlank()) {
            ViewUtils.show(binding.getStartedContainer)

            // mutate() keeps the white tint from changing other users of the same drawable
            // resource.
            val drawable = resources.getDrawable(R.drawable.sn_icon_chevron_right, null).mutate()
            drawable.setTint(Color.WHITE)
            binding.loanButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
            binding.loanText.text = loanAppButton.title
            binding.loanButton.text = loanAppButton.buttonText
            binding.loanButton.setOnClickListener {
                // Every branch opens My Loans first. A new app then launches a fresh embedded loan
                // app on top. An existing loanAppId opens that app by id. Otherwise only My Loans
                // opens.
                if (loanAppButton.isNew) {
                    openMyLoans()
                    val loanAppIntent = Intent(this, EmbeddedLoanAppActivity::class.java)
                    // The multi-app extra is added only when the feature is enabled.
                    if (userPermissions.hasFeature("multi_loan_apps_enabled")) loanAppIntent.putExtra("for_multi_loan_app", true)
                    startActivity(loanAppIntent)
                } else if (loanAppButton.loanAppId.isNotBlank()) {
                    openMyLoans()
                    val queryIntent = Intent(this, EmbeddedLoanAppActivity::class.java)
                    queryIntent.putExtra(
                        "abstract_loan_id",
                        LoanId(
                            LoanAppType.LOAN_APP,
                            loanAppButton.loanAppId
                        )
                    )
                    startActivity(queryIntent)
                } else {
                    openMyLoans()
                }
            }
        } else {
            ViewUtils.hide(binding.getStartedContainer)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the unified share flow started from showShareOptions
        if (123 == requestCode && resultCode == Activity.RESULT_OK) {
            val snackbar = SnackbarFactory.make(
                binding.mainLayout,
                getString(R.string.email_share_snackbar_text)
            )
            snackbar?.setAction(
                getString(R.string.snackbar_hide)
            ) {
                snackbar.dismiss()
            }?.setDuration(5000)?.show()
        }
    }

    companion object {
        /**
         * Intent extra key read by renderProfile to decide whether to show the borrower-context
         * tip.
         */
        const val FROM_CONTEXT_PICKER = "FROM_CONTEXT_PICKER"
    }
}
