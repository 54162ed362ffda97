/*
 * Shows one contact's profile: a header, call, text, email and share buttons, and tabs backed by a
 * ViewPager. onCreate registers observers on the view model's profile, loan officer and links
 * data, then reads CONTACT_ID and starts the load; each emission rebuilds its own part of the
 * screen. The selected tab index is kept in the view model and carried in the "current_item" extra
 * when pull-to-refresh restarts the activity. Sharing either opens a unified share screen, whose
 * OK result (request code 123) shows a snackbar, or hands ShareData the work directly, depending
 * on a user feature flag.
 */
package com.ralmetia.contacts.controllers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.ui.snackbar.SnackbarFactory
import com.ralmetia.common.utils.ActivityUtils
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.contacts.views.ContactOptionsDialog
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.LinkSet
import com.ralmetia.loprofile.ProfileInfo
import com.ralmetia.data.loprofile.officers.LoanOfficerServicer
import com.ralmetia.databinding.ProfileBinding
import com.ralmetia.databinding.ProfileViewBinding
import com.ralmetia.loans.client.activities.VOABouncerActivity
import com.ralmetia.loans.client.branded.R
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner
import com.ralmetia.people.model.ProfileTab
import com.ralmetia.share.controllers.UnifiedShareFlowActivity
import com.ralmetia.sharing.model.ShareData
import com.ralmetia.sharing.model.ShareRecipient
import com.ralmetia.snui.dialog.SNUIDialog
import io.reactivex.Single
import javax.inject.Inject

class ProfileActivity : BaseActivity() {
    /**
     * Obtained through viewModels(), so it is scoped to this activity and keeps the loaded profile
     * and current tab index across configuration changes.
     */
    val viewModel: ProfileViewModel by viewModels()
    private lateinit var binding: ProfileBinding
    /**
     * Stays null until onStart runs, and is replaced on every onStart; openLink does nothing for
     * ordinary links while it is null.
     */
    private var okResult: Single<Boolean>? = null

    /**
     * Filled by injection through injectComponent and used to load images when the loan officer
     * header is bound.
     */
    @Inject
    lateinit var picassoUtils: PicassoUtils

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        analytics.logScreen("CONTACT_profile")
        ViewUtils.show(findViewById(R.id.footer))
        binding.swipeContainer.let { swipeContainer ->
            SwipeRefreshUtils.applyStyle(swipeContainer)
            // The spinner runs until onProfileLoaded or the offline branch of loadContent stops
            // it; if CONTACT_ID is missing, onCreate returns early and it keeps spinning.
            swipeContainer.setRefreshing(true)
            // A refresh does not reload in place; it relaunches the activity with the current tab
            // index.
            swipeContainer.setOnRefreshListener { restartActivity() }
        }
        // Defaults to tab 0 on a first launch; a restart passes the index that was selected
        // before.
        val currentItemIndex: Int = intent?.extras?.getInt("current_item") ?: 0
        viewModel.setCurrentItem(currentItemIndex)
        // Observers are registered before the CONTACT_ID check, so they exist even when the early
        // return skips loading.
        viewModel.profile.observe(this) { profile -> onProfileLoaded(profile) }
        viewModel.getLoanOfficer().observe(this) { profile -> onLoanOfficerLoaded(profile) }
        viewModel.links.observe(this) { links -> handleLinks(links) }
        val contactId: ContactId = intent.getParcelableExtra("CONTACT_ID") ?: return
        viewModel.contactId = contactId
        // Passes whether a tab index came with the intent, so loadContent knows whether to keep it
        // or overwrite it with the pager's position.
        loadContent(intent.hasExtra("current_item"))
    }

    override fun onStart() {
        super.onStart()
        okResult = createOkResult()
    }

    private fun handleLinks(links: LinkSet) {
        // Links can arrive more than once, so old tabs are cleared before new ones are built.
        binding.profileTab.removeAllTabs()
        with(layoutInflater) {
            val actionTab = inflate(R.layout.tab_button, binding.profileTab, false) as TextView
            val infoTab = inflate(R.layout.tab_button, binding.profileTab, false) as TextView
            if (links.hasActions()) {
                ViewUtils.show(binding.topDivider)
                ViewUtils.show(binding.bottomDivider)
                ViewUtils.show(binding.profileTab)
                setupActionsTab(actionTab)
                setupInfoTab(infoTab)
                // Linking the TabLayout to the pager repopulates its tabs from the adapter, so the
                // custom views are attached again on the next two lines.
                setupTabPager()
                binding.profileTab.getTabAt(0)?.setCustomView(actionTab)
                binding.profileTab.getTabAt(1)?.setCustomView(infoTab)
            } else {
                // With no actions only the info tab exists; the stored index is forced to 1 before
                // the pager reads it in setupTabPager.
                viewModel.setCurrentItem(1)
                setupInfoTab(infoTab)
                ViewUtils.hide(binding.topDivider)
                ViewUtils.hide(binding.bottomDivider)
                ViewUtils.hide(binding.profileTab)
                setupTabPager()
            }
        }
    }

    private fun setupActionsTab(actionsTab: TextView) {
        actionsTab.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        actionsTab.text = getString(R.string.actions)
        binding.profileTab.addTab(binding.profileTab.newTab())
        // Added when the strip is empty, so this tab is at position 0 and starts selected.
        binding.profileTab.getTabAt(0)?.setCustomView(actionsTab)?.select()
    }

    private fun setupInfoTab(infoButton: TextView) {
        infoButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        infoButton.text = getString(R.string.info)
        // Appended after any actions tab, so it sits at position 1 when actions exist and at 0
        // otherwise.
        binding.profileTab.addTab(binding.profileTab.newTab())
        // Draws a 2 by 1 pixel divider in the tab_border color between tabs, but only when the
        // first child of the TabLayout is a LinearLayout.
        with(binding.profileTab.getChildAt(0)) {
            if (this is LinearLayout) {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                val drawable = GradientDrawable()
                drawable.setColor(ContextCompat.getColor(this@ProfileActivity, R.color.tab_border))
                drawable.setSize(2, 1)
                dividerDrawable = drawable
            }
        }
    }

    private fun setupTabPager() {
        val tabCount: Int = binding.profileTab.tabCount
        // The pages are the last tabCount entries of ProfileTab: with two tabs, the last two
        // values; with one tab, only the last value.
        binding.profileTabViewPager.setAdapter(ProfileTabsAdapter(this, ProfileTab.values().takeLast(tabCount)))
        binding.profileTabViewPager.setCurrentItem(viewModel.getCurrentItem())
        // Clearing first stops each handleLinks call from stacking another listener.
        binding.profileTab.clearOnTabSelectedListeners()
        binding.profileTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val selectedPosition: Int = tab?.position ?: 0
                binding.profileTabViewPager.setCurrentItem(selectedPosition)
                // Saves the pager position so restartActivity can pass it on as "current_item".
                viewModel.setCurrentItem(binding.profileTabViewPager.getCurrentItem())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        binding.profileTab.setupWithViewPager(binding.profileTabViewPager)
    }

    private fun onProfileLoaded(profile: ProfileInfo?) {
        // A null profile is ignored, and the refresh spinner keeps running.
        profile ?: return
        binding.swipeContainer.setRefreshing(false)
        addProfileHeader(profile)
        bindContactButtons(profile)
        setupShareButton(profile)
    }

    private fun bindContactButtons(profile: ProfileInfo) {
        binding.callButton.setLabel(getString(R.string.call))
        binding.callButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sn_icon_phone))
        binding.textButton.setLabel(getString(R.string.text))
        binding.textButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sn_icon_chat))
        // The first matching branch wins. A cell number enables both text and call, an office
        // number alone enables only call, and when both are blank both buttons are disabled.
        when {
            profile.cellPhone.isNotBlank() -> {
                binding.textButton.enable()
                // Texts go to textNumber, not to the cellPhone field that is checked above.
                binding.textButton.setOnClickListener { confirmTextMessage(profile.textNumber) }
                binding.callButton.enable()
                binding.callButton.setOnClickListener { callProfile(profile) }
            }

            profile.officePhone.isNotBlank() -> {
                binding.callButton.enable()
                binding.callButton.setOnClickListener { callProfile(profile) }
                binding.textButton.disable()
            }

            profile.cellPhone.isBlank() && profile.officePhone.isBlank() -> {
                binding.textButton.disable()
                binding.callButton.disable()
            }
        }
        binding.emailButton.setLabel(getString(R.string.email))
        binding.emailButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sn_icon_mail))
        if (profile.email.isNotBlank()) {
            binding.emailButton.enable()
            binding.emailButton.setOnClickListener { emailAddress(profile.email) }
        } else {
            binding.emailButton.disable()
        }
    }

    private fun onLoanOfficerLoaded(loanOfficer: LOProfile) {
        updateShareVisibility(loanOfficer)
        ActivityUtils.bindProfileHeader(this, loanOfficer, picassoUtils, analytics)
    }

    private fun canShowShare(loInfo: LOProfile) = loInfo.getDisplayShareButton()

    private fun updateShareVisibility(loInfo: LOProfile) {
        if (canShowShare(loInfo)) {
            ViewUtils.show(binding.shareButton)
        } else {
            ViewUtils.hide(binding.shareButton)
        }
    }

    private fun addProfileHeader(profile: ProfileInfo) {
        // Removes the previous header so a repeated profile emission does not stack headers.
        binding.profileContainer.removeAllViews()
        ProfileViewBinding.inflate(LayoutInflater.from(this)).also { header ->
            header.avatar.showAvatar(
                profile.photoUrl,
                Pair(profile.firstName, profile.lastName)
            )
            // The formatted title and the company are joined by a newline only when both are
            // non-empty. For example, title T with company C gives "T\nC", while an empty title
            // gives just "C".
            var profileStyleText: String = StringUtils.formatTitle(profile.title, this@ProfileActivity)
            if (profile.company.isNotEmpty() && profileStyleText.isNotEmpty()) {
                profileStyleText += "\n"
            }
            if (profile.company.isNotEmpty()) {
                profileStyleText += profile.company
            }
            header.name.text = profile.fullName
            header.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0f)
            header.subtext.text = profileStyleText
            header.subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            binding.profileContainer.addView(header.root)
        }
    }

    private fun setupShareButton(profile: ProfileInfo) {
        binding.shareButton.let { shareButton ->
            shareButton.setLabel(getString(R.string.share_app))
            shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sn_icon_mobile_phone2))
            shareButton.setOnClickListener { shareProfile(profile) }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun shareProfile(profile: ProfileInfo) {
        analytics.logEvent("SHARE_via_profile")

        // With the feature on, the share screen is opened for a result, and onActivityResult
        // matches its request code 123.
        if (userPermissions.hasFeature("unified_share_flow_enabled")) {
            analytics.logEvent("SHARE_flow_start")

            val intent = Intent(this, UnifiedShareFlowActivity::class.java)

            when (profile.contact.source) {
                // The casts assume that a PARTNER profile is a LoanOfficerPartner and a SERVICER
                // profile is a LoanOfficerServicer; any other runtime type throws
                // ClassCastException. Other sources open the screen with no extra.
                ContactSource.PARTNER -> intent.putExtra("partner", profile as LoanOfficerPartner)
                ContactSource.SERVICER -> intent.putExtra("servicer", profile as LoanOfficerServicer)
                else -> {}
            }

            startActivityForResult(intent, 123)
        } else {
            // Servicers are shared with their full contact, partners by contact id with the
            // BORROWER recipient, and any other source with a default ShareData.
            val shareData: ShareData = when (profile.contact.source) {
                ContactSource.SERVICER -> ShareData(profile.contact, null)
                ContactSource.PARTNER -> {
                    ShareData(
                        null,
                        profile.contact.id,
                        ShareRecipient.BORROWER
                    )
                }

                else -> ShareData()
            }
            analytics.logEvent("SHARE_flow_start")
            shareData.share(this, userPermissions)
        }
    }

    fun confirmTextMessage(phoneNumber: String) {
        // When secure communication is required, the user must confirm in a dialog first; the
        // negative button has no listener, so it only closes the dialog.
        if (userPermissions.isSecureCommunicationRequired()) {
            SNUIDialog.Builder(this)
                .setTitle(getString(R.string.secure_communication))
                .setMessage(getString(R.string.secure_communication_message, getString(R.string.app_name)))
                .setNegativeButton(getString(R.string.secure_communication_message_negative_action), null)
                .setPositiveButton(getString(R.string.secure_communication_message_positive_action)) { _: SNUIDialog, _: View -> sendText(phoneNumber) }
                .show()
        } else {
            sendText(phoneNumber)
        }
    }

    fun callProfile(profile: ProfileInfo) {
        // When both numbers are present the user picks one in ContactOptionsDialog; when both are
        // blank nothing happens.
        when {
            profile.cellPhone.isNotBlank() && profile.officePhone.isNotBlank() -> {
                ContactOptionsDialog.show(supportFragmentManager, profile.cellPhone, profile.officePhone)
            }

            profile.cellPhone.isNotBlank() && profile.officePhone.isBlank() -> dialPhone(profile.cellPhone)
            profile.cellPhone.isBlank() && profile.officePhone.isNotBlank() -> dialPhone(profile.officePhone)
        }
    }

    fun dialPhone(phoneNumber: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL).also { intent ->
            intent.data = Uri.parse("tel:$phoneNumber")
        }
        startActivity(intent)
        analytics.logEvent("CONTACT_call")
    }

    fun sendText(phoneNumber: String) {
        val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
            // The number is URI-encoded so characters such as '+' or spaces survive in the smsto
            // URI.
            data = Uri.parse("smsto:${Uri.encode(phoneNumber)}")
        }
        startActivity(smsIntent)
        analytics.logEvent("CONTACT_text")
    }

    fun emailAddress(email: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).also { intent ->
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_email_subject))
                // The body uses the name from the view model's current profile, which may differ
                // from the profile whose email button was bound.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.contact_email_message, viewModel.profile.value?.fullName))
            }

            startActivity(intent)
            analytics.logEvent("CONTACT_email")
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, this.getString(R.string.no_email_clients_installed_alt), Toast.LENGTH_SHORT).show()
        }
    }

    fun openLink(link: Link) {
        // Feature 72 is routed to the verification-of-assets flow
        if (link.featureId.isNotEmpty() && Integer.parseInt(link.featureId) == 72) {
            with(Intent(this, VOABouncerActivity::class.java)) {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Starts the verification-of-assets flow with page_number 123 and key
                // "verification_of_assets".
                putExtra("page_number", 123)
                putExtra("key", "verification_of_assets")
                startActivity(this)
            }
        } else {
            // Errors from okResult are treated as a false outcome; if okResult is still null, the
            // method returns without subscribing.
            addDisposable(
                okResult?.subscribe(
                    { okResult: Boolean ->
                        handleLinkOutcome(link, okResult)
                    },
                    { error: Throwable ->
                        handleLinkOutcome(link, false)
                    }
                ) ?: return
            )
        }
    }

    private fun loadContent(hasCurrentItem: Boolean) {
        if (ActivityUtils.isOnline(this)) {
            // Without an incoming index, the pager's current position is stored instead of the
            // default 0.
            if (!hasCurrentItem) {
                viewModel.setCurrentItem(binding.profileTabViewPager.getCurrentItem())
            }
            // Detaches the old pages so the pager stays empty until the links emission rebuilds
            // it.
            binding.profileTabViewPager.setAdapter(null)
            viewModel.loadProfile(hasCurrentItem)
        } else {
            Toast.makeText(this, ActivityUtils.offlineMessage(this), Toast.LENGTH_SHORT).show()
            // When offline, nothing loads; a toast appears and the spinner stops.
            binding.swipeContainer.setRefreshing(false)
        }
    }

    private fun restartActivity() {
        val intent = Intent(this, ProfileActivity::class.java)
        // Copies CONTACT_ID and the other extras, then overrides current_item. The new instance
        // therefore calls loadContent(true) and reopens the same tab.
        intent.putExtras(this.intent)
        intent.putExtra("current_item", viewModel.getCurrentItem())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
        // Called after finish with zero animations, together with FLAG_ACTIVITY_NO_ANIMATION, so
        // the restart looks like an in-place refresh.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the unified share screen started in shareProfile shows the
        // snackbar.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            SnackbarFactory.make(
                binding.swipeContainer,
                getString(R.string.email_share_snackbar_text)
            )?.apply {
                setAction(getString(R.string.snackbar_hide)) { view: View ->
                    dismissSnackbar(this, view)
                }
                // Shown for 5000 ms unless the hide action dismisses it sooner.
                duration = 5000
                show()
            }
        }
    }

    private fun dismissSnackbar(
        snackbar: Snackbar,
        view: View
    ) {
        snackbar.dismiss()
    }

    companion object
}
