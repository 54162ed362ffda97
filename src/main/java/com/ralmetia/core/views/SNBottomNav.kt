/*
 * Builds a bottom navigation bar of up to five tabs from the user's permissions and feature flags.
 * refreshNavButtons resets a shared slot counter and calls setupTab for every candidate tab in a
 * fixed priority order, so earlier tabs win when more than five qualify. Each shown tab launches
 * its screen through startActivityOfClass. After the tabs are set, it writes the My Loan label,
 * tints the active button and hooks the chat unread badge to channel summary updates.
 */
package com.ralmetia.core.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.activityFeed.controllers.ActivityFeedActivity
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.borrower.documentPortal.controllers.DocumentPortalActivity
import com.ralmetia.calc.controllers.CalculatorWebActivity
import com.ralmetia.chat.controllers.ChatActivity
import com.ralmetia.chat.models.ChannelSummary
import com.ralmetia.chat.utils.ChannelSummaryCache
import com.ralmetia.common.resources.CustomResources
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.common.utils.applyTint
import com.ralmetia.common.utils.hide
import com.ralmetia.common.utils.orDefault
import com.ralmetia.common.utils.resolveFor
import com.ralmetia.common.extensions.show
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.learn.controllers.EducationActivity
import com.ralmetia.loans.client.activities.LoanListActivity
import com.ralmetia.loans.client.utils.MyLoanActivityResolver
import com.ralmetia.loans.client.utils.ThemeColors
import com.ralmetia.loans.client.R
import com.ralmetia.navigation.resolvers.ContactsActivityResolver
import com.ralmetia.scanner.controllers.ScannerMain
import androidx.core.graphics.BlendModeCompat
import javax.inject.Inject

class SNBottomNav : LinearLayout {

    // Number of tabs that may still be shown
    private var tabSlots = 5

    /**
     * Resolved on first use rather than at construction; both colours are read by setupTab and by
     * the active-tab tint at the end of refreshNavButtons.
     */
    private val COLOR_OFF by lazy { BottomNavUtils.offColorFor(this) }
    private val COLOR_ON by lazy { BottomNavUtils.onColorFor(this) }
    /**
     * SRC_ATOP paints the tint only where the icon is drawn, so each icon keeps its shape and is
     * recoloured rather than covered by a solid block.
     */
    private val tintMode = BlendModeCompat.SRC_ATOP

    /**
     * These lateinit fields are set only by the inject call in the constructors, which is skipped
     * in edit mode, so reading any of them there throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var permissions: Permissions
    @Inject lateinit var prefs: Prefs
    @Inject lateinit var application: GlobalApplication
    @Inject lateinit var myLoanActivityResolver: MyLoanActivityResolver
    @Inject lateinit var contactsActivityResolver: ContactsActivityResolver
    @Inject lateinit var customRes: CustomResources
    @Inject lateinit var snServiceProvider: CoreComponent
    @Inject lateinit var channelSummaryCache: ChannelSummaryCache

    /**
     * The received value is ignored and the whole cache is rescanned, so the badge follows the
     * current summaries rather than the change flag.
     */
    private val badgeObserver = Observer<Boolean> { changed -> updateUnreadIndicator(channelSummaryCache, this, changed) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            GlobalApplication.appComponent().inject(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            GlobalApplication.appComponent().inject(this)
        }
    }

    /**
     * Consumes a slot only when the tab is both wanted and a slot remains; otherwise the tab
     * container is set to GONE. For example, with tabSlots at 0 a tab passed show = true is still
     * hidden. A hidden tab keeps any listeners from an earlier refresh, but it cannot be tapped
     * while GONE.
     */
    private fun setupTab(show: Boolean, button: ImageButton, buttonTab: View, buttonText: TextView, onClick: () -> Unit) {
        if (tabSlots > 0 && show) {
            tabSlots--
            button.setOnClickListener { invokeClick(onClick, it) }
            // mutate gives this button its own drawable state, so the tint does not recolour other
            // views that share the same drawable.
            button.drawable.mutate().apply {
                applyTint(COLOR_OFF, tintMode)
            }
            buttonTab.visibility = View.VISIBLE
            // The icon and its surrounding tab run the same action, so a tap anywhere on the tab
            // navigates.
            buttonTab.setOnClickListener { invokeTabClick(onClick, it) }
            buttonText.setTextColor(COLOR_OFF)
        } else {
            buttonTab.visibility = View.GONE
        }
    }

    /**
     * Both click helpers ignore the tapped view and just run onClick.
     */
    private fun invokeClick(onClick: () -> Unit, view: View) = onClick()

    private fun invokeTabClick(onClick: () -> Unit, view: View) = onClick()

    private fun startActivityOfClass(activityClass: Class<out Activity>?) {
        // A null class, which the resolver-based launchers can pass through, turns the tap into a
        // no-op.
        if (activityClass == null) return

        val context: Context = context
        context.startActivity(Intent(context, activityClass))

        // The fade transition is applied only when the view sits in an Activity context; otherwise
        // the activity starts with the default animation.
        if (context is Activity) {
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        }
    }

    private fun launchActivityFeed() {
        startActivityOfClass(ActivityFeedActivity::class.java)
    }

    private fun launchCalculator() {
        startActivityOfClass(CalculatorWebActivity::class.java)
    }

    private fun launchChat() {
        startActivityOfClass(ChatActivity::class.java)
    }

    private fun launchDocumentPortal() {
        startActivityOfClass(DocumentPortalActivity::class.java)
    }

    private fun launchHome() {
        startActivityOfClass(HomeActivity::class.java)
    }

    private fun launchEducation() {
        startActivityOfClass(EducationActivity::class.java)
    }

    private fun launchLoanList() {
        startActivityOfClass(LoanListActivity::class.java)
    }

    private fun launchMyLoan() {
        startActivityOfClass(myLoanActivityResolver.activityClass())
    }

    private fun launchContacts() {
        startActivityOfClass(contactsActivityResolver.activityClass())
    }

    private fun launchScanner() {
        startActivityOfClass(ScannerMain::class.java)
    }

    private fun updateUnreadIndicator(channelSummaryCache: ChannelSummaryCache, nav: SNBottomNav, changed: Boolean?) {
        // The scan stops at the first unread summary; an empty cache leaves unread false and the
        // badge hidden.
        var unread = false
        for (summary: ChannelSummary in channelSummaryCache.summaries()) {
            if (summary.status().isUnread()) {
                unread = true
                break
            }
        }
        val unreadIndicator = nav.findViewById<ImageView>(ViewIds.chatUnreadBadge)
        when {
            unread -> unreadIndicator.show()
            else -> unreadIndicator.hide()
        }
    }

    fun refreshNavButtons(activeButton: Int, activeButtonTxt: Int) {
        // Reset so that each refresh starts with five slots; without it a second call would find
        // fewer slots and hide tabs.
        this.tabSlots = 5

        // appUserChat blocks the education tab and chatHub blocks the document portal or scanner tab.
        // Either one enables chat.
        var appUserChat = permissions.hasFeature("chatEnabled") && permissions.isAppUser()
        var chatHub = permissions.hasFeature("chatEnabled") && permissions.hasChatHub()

        // Activity feed or home
        if (permissions.hasFeature("hasActivityFeed") && permissions.canViewActivityFeed()) {
            // One of the activity feed or home is always requested, so the first tab always takes
            // a slot.
            setupTab(true,
                    findViewById<ImageButton>(ViewIds.activityFeedBtn),
                    findViewById<LinearLayout>(ViewIds.activityFeedBtnTab),
                    findViewById<AppCompatTextView>(ViewIds.activityFeedBtnTxt)) { launchActivityFeed() }
        } else {
            setupTab(true,
                    findViewById<ImageButton>(ViewIds.infoBtn),
                    findViewById<LinearLayout>(ViewIds.infoBtnTab),
                    findViewById<AppCompatTextView>(ViewIds.infoBtnTxt)) { launchHome() }
        }

        // Document portal or scanner
        if (permissions.isAppUser() && permissions.hasFeature("borrower_document_portal_enabled")) {
            // Both branches use the same condition but attach it to a different tab. App users
            // with the document portal feature get the portal tab, everyone else gets the scanner
            // tab, and the other tab is hidden.
            val showDocumentPortal = permissions.hasFeature("user_has_scanner") && !chatHub
            setupTab(showDocumentPortal,
                    findViewById<ImageButton>(ViewIds.docPortalBtn),
                    findViewById<LinearLayout>(ViewIds.docPortalBtnTab),
                    findViewById<AppCompatTextView>(ViewIds.docPortalBtnTxt)) { launchDocumentPortal() }
            // Passing false never consumes a slot; it only hides the alternative tab.
            setupTab(false,
                    findViewById<ImageButton>(ViewIds.scanBtn),
                    findViewById<LinearLayout>(ViewIds.scanBtnTab),
                    findViewById<AppCompatTextView>(ViewIds.scanBtnTxt)) { launchScanner() }
        } else {
            val showDocumentPortal = permissions.hasFeature("user_has_scanner") && !chatHub
            setupTab(showDocumentPortal,
                    findViewById<ImageButton>(ViewIds.scanBtn),
                    findViewById<LinearLayout>(ViewIds.scanBtnTab),
                    findViewById<AppCompatTextView>(ViewIds.scanBtnTxt)) { launchScanner() }
            setupTab(false,
                    findViewById<ImageButton>(ViewIds.docPortalBtn),
                    findViewById<LinearLayout>(ViewIds.docPortalBtnTab),
                    findViewById<AppCompatTextView>(ViewIds.docPortalBtnTxt)) { launchDocumentPortal() }
        }

        // My loan
        val showMyLoan = permissions.canViewMyLoan()
        setupTab(showMyLoan,
                findViewById<ImageButton>(ViewIds.myLoanBtn),
                findViewById<LinearLayout>(ViewIds.myloanBtnTab),
                findViewById<AppCompatTextView>(ViewIds.myLoanBtnTxt)) { launchMyLoan() }

        // Calculator
        setupTab(permissions.hasFeature("user_has_calculator"),
                findViewById<ImageButton>(ViewIds.homeBtn),
                findViewById<LinearLayout>(ViewIds.homeBtnTab),
                findViewById<AppCompatTextView>(ViewIds.homeBtnTxt)) { launchCalculator() }

        // Chat
        val showChat = appUserChat || chatHub

        // Chat is the fifth candidate. When feed or home, portal or scanner, my loan and
        // calculator are all shown, chat takes the last slot, and contacts, loan list and
        // education are hidden whatever their permissions.
        setupTab(showChat,
                findViewById<ImageButton>(ViewIds.chatBtn),
                findViewById<FrameLayout>(ViewIds.chatBtnTab),
                findViewById<AppCompatTextView>(ViewIds.chatBtnTxt)) {
            launchChat()
        }

        // Contacts
        setupTab(permissions.canViewContacts(),
                findViewById<ImageButton>(ViewIds.contactsBtn),
                findViewById<LinearLayout>(ViewIds.contactsBtnTab),
                findViewById<AppCompatTextView>(ViewIds.contactsTxt)) {
            launchContacts()
        }

        // Loan list
        setupTab(permissions.canViewLoans(),
                findViewById<ImageButton>(ViewIds.loansBtn),
                findViewById<LinearLayout>(ViewIds.loansBtnTab),
                findViewById<AppCompatTextView>(ViewIds.loansBtnTxt)) {
            launchLoanList()
        }

        // Education
        val showEducation = permissions.hasFeature("user_has_education") && !appUserChat
        // Education is last in priority and is also suppressed for app users with chat, so it
        // shows only when a slot is still free.
        setupTab(showEducation,
                findViewById<ImageButton>(ViewIds.rssBtn),
                findViewById<LinearLayout>(ViewIds.rssBtnTab),
                findViewById<AppCompatTextView>(ViewIds.rssBtnTxt)) { launchEducation() }

        // The stored title falls back through orDefault to MyLoanTitleProvider, and the label is
        // written even when the My Loan tab is hidden.
        findViewById<AppCompatTextView>(ViewIds.myLoanBtnTxt).text = prefs.getString(PrefKey.MY_LOAN_SCREEN_TITLE)
          .orDefault(MyLoanTitleProvider.instance)
          .resolveFor(findViewById<AppCompatTextView>(ViewIds.myLoanBtnTxt))

        // The options button may be absent from the layout, so the lookup is null-safe; it takes
        // the top bar colour rather than the tab colours.
        findViewById<ImageButton>(R.id.options_btn)?.let {
            it.drawable.mutate().apply {
                applyTint(ThemeColors.ColorLookup.resolveColor(application, R.color.topbar_btn_fg), tintMode)
            }
        }

        // Runs after every setupTab call, each of which sets its shown tab to COLOR_OFF; tinting
        // earlier would let that reset overwrite the highlight. activeButton and activeButtonTxt
        // must be IDs in this view, because these lookups are not null-safe.
        findViewById<ImageButton>(activeButton).drawable.mutate().apply {
            applyTint(COLOR_ON, tintMode)
        }
        (findViewById<TextView>(activeButtonTxt)).setTextColor(COLOR_ON)

        // The unread badge is tracked only when the context is a LifecycleOwner, so observation is
        // tied to that owner's lifecycle. One observer, however often the tabs are refreshed.
        if (context is LifecycleOwner) {
            channelSummaryCache.updates().removeObserver(badgeObserver)
            channelSummaryCache.updates().observe(context as LifecycleOwner, badgeObserver)
        }
    }
}
