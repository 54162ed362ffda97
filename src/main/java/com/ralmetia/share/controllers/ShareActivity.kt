/*
 * Walks a user through sharing the app with one recipient: entering a name and a phone or email,
 * optionally picking a co-branding partner, previewing a profile mockup, then sending by SMS,
 * another app or a server-sent email. ShareViewModel holds the current step and the recipient
 * data. onCreate binds its LiveData to the views, and setupButtons wires clicks that validate
 * input, move between steps with nextStep and previousStep, and start the shares. Every send path
 * ends in shareWithContactId, which syncs the contact for borrowers and keeps the returned id in
 * recipientId for the next sync; the SMS and other-app paths also pass through recordShareFlow for
 * analytics. The mockup is captured under "NEW_SHARE_MOCKUP" before the flow moves on. The
 * attachment is that capture, or the cached partner file in the partner flow, and is sent only
 * while the SMS box is checked; onDestroy deletes it unless a configuration change is recreating
 * the activity.
 */
package com.ralmetia.share.controllers

import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.common.utils.hideKeyboard
import com.ralmetia.common.utils.inflate
import com.ralmetia.common.utils.isValidEmail
import com.ralmetia.common.utils.showToast
import com.ralmetia.common.utils.showTooltip
import com.ralmetia.contacts.controllers.PartnerListAdapter
import com.ralmetia.contacts.controllers.PartnerSearchViewModel
import com.ralmetia.core.data.Prefs
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.model.ShareAppEmailRequest
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.home.models.PartnerItem
import com.ralmetia.loprofile.utils.HomeUtils
import com.ralmetia.loprofile.utils.LinkUtils
import com.ralmetia.loans.client.network.contacts.models.ContactResponse
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.utils.DrawerUtils
import com.ralmetia.loans.client.data.LoanApplicationRepository
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.share.data.ContactRequest
import com.ralmetia.share.data.ListType
import com.ralmetia.share.data.SelectedProfile
import com.ralmetia.share.data.ShareViewModel
import com.ralmetia.share.data.SharingContent
import com.ralmetia.share.data.UserType
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ShareActivity : BaseShareActivity() {
    /**
     * Supplies the loan API used to fetch the email template, send the email and sync contacts.
     */
    @Inject lateinit var snServiceProvider: CoreComponent
    @Inject lateinit var prefs: Prefs
    @Inject lateinit var loanApplicationRepository: LoanApplicationRepository
    @Inject lateinit var homeUtils: HomeUtils
    /**
     * Captures the mockup card and resolves the files that shares attach.
     */
    @Inject lateinit var screenshotUtils: DrawerUtils
    @Inject lateinit var picassoUtils: PicassoUtils
    @Inject lateinit var linkUtils: LinkUtils
    /**
     * Makes "SHARE_flow_complete" log at most once for this activity instance, even when the user
     * shares several times.
     */
    private var flowCompleted = false

    // Kept separately so onBackPressed can tell whether the view model was ever created
    private val viewModelLazy = viewModels<ShareViewModel>()
    private val viewModel by viewModelLazy
    /**
     * Backs only the partner list; it is first used when setupPartnerList runs.
     */
    private val partnerSearchViewModel by viewModels<PartnerSearchViewModel>()

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    /**
     * Only a borrower with co-branding enabled and no partner yet gets the partner list. Every
     * selection, including that one, is then loaded into the view model.
     */
    override fun onPartnerSelected(selectedProfile: SelectedProfile) {
        if (userContext().isCobrandingEnabled() &&
            userContext().getUserType() == UserType.BORROWER &&
            selectedProfile.getPartner() == null) {

            setupPartnerList()
        }

        viewModel.load(userContext(), selectedProfile)
    }

    override fun onBackPressed() {
        // Checking isInitialized first avoids creating the view model just to handle back. When
        // previousStep returns false, the activity handles back normally, so the view model takes
        // a back press only while it reports that it stepped back.
        if (!viewModelLazy.isInitialized() || !viewModel.previousStep())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_activity)

        bindTextView(findViewById(R.id.share_text_content), viewModel.previewLiveData)

        // The checked view does not toggle itself, so the click flips it. Its state later decides
        // whether attachmentFile returns a file.
        findViewById<AppCompatCheckedTextView>(R.id.chk_sms).setOnClickListener {
            findViewById<AppCompatCheckedTextView>(R.id.chk_sms).also { chk ->
                chk.isChecked = !chk.isChecked
            }
        }

        observeViewModel(viewModel)
        setupButtons()

        // Formats the number as the user types; validateInputs strips non-digits before parsing,
        // so the added formatting characters do no harm.
        findViewById<TextInputEditText>(R.id.etPhone).addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // Prefills the recipient fields; a null recipient leaves whatever the user already typed.
        viewModel.recipientLiveData.observe(this) {
            if (it != null) {
                findViewById<TextInputEditText>(R.id.etEmail).setText(it.getEmail())
                findViewById<TextInputEditText>(R.id.etPhone).setText(it.getPhone())
                findViewById<TextInputEditText>(R.id.etFirstName).setText(it.getFirstName())
                findViewById<TextInputEditText>(R.id.etLastName).setText(it.getLastName())
            }
        }

        viewModel.statusMessage.observe(this) {
            if (it != null) {
                findViewById<TextView>(R.id.tvStatusMessage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvStatusMessage).text = it
            }
            else {
                findViewById<TextView>(R.id.tvStatusMessage).visibility = View.GONE
                findViewById<TextView>(R.id.tvStatusMessage).text = ""
            }
        }

        // A profile that arrives before the first layout, as after a rotation, is shown once the
        // layout has its width.
        viewModel.selectedProfile.observe(this) { selectedProfile ->
            if (selectedProfile != null) {
                findViewById<ConstraintLayout>(R.id.invite_layout).doOnLayout { showMockup(selectedProfile) }
            }
        }
    }

    /**
     * Rebuilds the preview card from scratch for each profile, so removing the old views first
     * keeps exactly one mockup in the container. Quick links load asynchronously and bind into the
     * new view when they arrive, and their errors are dropped by the empty handler. The
     * get-started block is added only for borrowers whose user context has "user_has_1003" set.
     */
    private fun showMockup(selected: SelectedProfile) {

        findViewById<CardView>(R.id.mockup_container).removeAllViews()

        val mockupView =
            inflate(R.layout.share_mockup_refreshed)
        findViewById<CardView>(R.id.mockup_container).addView(mockupView)

        homeUtils.isVisible = true

        // Preview profile built from the selected loan officer and partner
        val loProfile = selected.getProfile()

        picassoUtils.load(loProfile.displayedServicer.photoUrl)
            .into(mockupView.findViewById<ImageView>(R.id.ivMockupPhoto))

        homeUtils.bindProfile(
            loProfile,
            mockupView.findViewById<LinearLayout>(R.id.profile_container))

        // A failed quick-links load leaves that section of the mockup empty without telling the
        // user.
        addDisposable(linkUtils.getQuickLinks(false).subscribe(
            {
                homeUtils.bindQuickLinks(
                    it,
                    mockupView.findViewById<LinearLayout>(R.id.quick_links_container),
                    this@ShareActivity)
            }
        ) { })

        if (viewModel.getUserType() == UserType.BORROWER && userContext().getBoolean("user_has_1003")) {
            homeUtils.showGetStarted(
                mockupView.findViewById<LinearLayout>(R.id.home_get_started),
                this)
        }
    }

    private fun setupPartnerList() {
        val adapter = PartnerListAdapter(this, picassoUtils)
        findViewById<RecyclerView>(R.id.rvPartners).also {
            it.adapter = adapter
            // Returning false hides the keyboard but lets the list still scroll and handle clicks.
            it.setOnTouchListener { view, _ ->
                hideKeyboard(view)
                false
            }
        }
        findViewById<RecyclerView>(R.id.rvPartners).layoutManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

        partnerSearchViewModel.getPartners(ListType.PARTNERS).observe(this) {
            adapter.submit(it)
        }

        findViewById<EditText>(R.id.partner_search).apply {
            // The 100 ms debounce emits only after typing pauses. For example, "abc" typed quickly
            // reaches onSearchQueryChanged once as "abc", not three times.
            addDisposable(
                textChanges()
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .subscribe(
                        {
                            onSearchQueryChanged(it)
                        },
                        {
                            onSearchFailed(it)
                        }
                    )
            )
        }

        // Each partner tapped in the adapter moves the flow forward through onPartnerPicked.
        addDisposable(adapter.selections.subscribe {
            onPartnerPicked(it)
        })

        // Skip clears any partner on the selected profile and advances without co-branding.
        findViewById<Button>(R.id.select_partner_skip_button).onClick {
            this@ShareActivity.selectPartner(null)
            viewModel.nextStep()
        }
    }

    /**
     * Sends the same query to the list filter and to searchSubject.
     */
    private fun onSearchQueryChanged(query: CharSequence) {
        partnerSearchViewModel.setSearchText(query.toString())
        searchSubject.onNext(query.toString())
    }

    private fun onSearchFailed(error: Throwable) {
        showError(error)
    }

    /**
     * Only a LoanOfficerPartner becomes the partner. Any other item still advances the step and
     * leaves the current selection as it is.
     */
    private fun onPartnerPicked(item: PartnerItem) {
        if (item is PartnerItem.LoanOfficerPartner) {
            selectPartner(item)
        }
        viewModel.nextStep()
    }

    /**
     * Created with a size of one, so a later subscriber receives only the most recent query.
     */
    private val searchSubject: Subject<String> = ReplaySubject.createWithSize(1)

    override fun onDestroy() {
        super.onDestroy()

        // Clean up any temp files, unless the flow goes on in the activity a configuration change
        // recreates
        try {
            val shareAttachment = shareAttachmentFile
            // The file is kept while the activity is recreated, because the new instance still
            // needs it as the attachment. Any exception from resolving or deleting it is printed
            // and not rethrown.
            if (!isChangingConfigurations) shareAttachment?.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In the partner flow this uses the file cached for the selected partner's contact id, which
     * is null when no partner is set. Otherwise it uses the capture stored under
     * "NEW_SHARE_MOCKUP" by the add-partner continue button.
     */
    private val shareAttachmentFile: File?
        get() {
            return if (viewModel.isPartnerFlow()) {
                screenshotUtils.getCachedFile(viewModel.getSelectedPartner()?.getContactId())
            } else {
                screenshotUtils.getFile("NEW_SHARE_MOCKUP")
            }
        }

    /**
     * Null while the SMS box is unchecked, so the share goes out without an image.
     */
    private val attachmentFile: File?
        get() {
            return if (findViewById<AppCompatCheckedTextView>(R.id.chk_sms).isChecked)
                shareAttachmentFile
            else
                null
        }

    /**
     * Sets RESULT_OK on every call, before any content is fetched or sent. The co-branding events
     * apply only to borrowers and are told apart by whether the profile has a partner.
     */
    private fun recordShareFlow(selectedProfile: SelectedProfile) {

        setResult(RESULT_OK)

        if (!flowCompleted) {
            flowCompleted = true
            analytics.logEvent("SHARE_flow_complete")
        }

        if (viewModel.getUserType() == UserType.BORROWER) {
            if (selectedProfile.getPartner() == null) {
                analytics.logEvent("SHARE_without_cobranding")
            } else {
                analytics.logEvent("SHARE_with_cobranding")
            }
        }
    }

    private fun bindTextView(textView: TextView, data: LiveData<String>) {

        data.observe(this) {
            textView.text = it
        }
    }

    /**
     * Does nothing when no profile is selected. The analytics are recorded before
     * getSharingContent runs, so a failed fetch still counts as a completed flow.
     */
    private fun shareWithSelectedProfile(smsOnly: Boolean) {
        val selectedProfile: SelectedProfile? = viewModel.selectedProfile.value

        if (selectedProfile != null) {
            recordShareFlow(selectedProfile)
            addDisposable(shareHelper.getSharingContent(selectedProfile.getProfile()).subscribe({ sharingContent ->
                performShare(selectedProfile, smsOnly, sharingContent)
            }, { showError(it) }))
        }
    }

    /**
     * The four contact fields stay null when their text is null, but the message falls back to "".
     */
    private fun readInputFields() {
        viewModel.email = (findViewById<TextInputEditText>(R.id.etEmail).text?.toString())
        viewModel.phone = (findViewById<TextInputEditText>(R.id.etPhone).text?.toString())
        viewModel.firstName = (findViewById<TextInputEditText>(R.id.etFirstName).text?.toString())
        viewModel.lastName = (findViewById<TextInputEditText>(R.id.etLastName).text?.toString())
        viewModel.message = (findViewById<TextInputEditText>(R.id.etShareMessage).text?.toString() ?: "")
    }

    /**
     * Checks every rule instead of stopping at the first failure, so all invalid fields show their
     * errors at once, and clears the errors on fields that pass. At least one name is needed, plus
     * at least one of phone or email, and each contact value that is filled in must be valid.
     */
    private fun validateInputs(): Boolean {
        readInputFields()

        val firstName = viewModel.firstName
        val lastName = viewModel.lastName
        val email = viewModel.email
        val phone = viewModel.phone

        var isValid = true

        if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) {
            findViewById<TextInputLayout>(R.id.tiFirstName).error =
                getString(R.string.share_include_name)
            findViewById<TextInputLayout>(R.id.tiLastName).error =
                getString(R.string.share_include_name)
            isValid = false
        } else {
            findViewById<TextInputLayout>(R.id.tiFirstName).error = null
            findViewById<TextInputLayout>(R.id.tiLastName).error = null
        }

        if (phone.isNullOrBlank() && email.isNullOrBlank()) {
            findViewById<TextInputLayout>(R.id.tiPhone).error =
                getString(R.string.share_include_phone_or_email)
            findViewById<TextInputLayout>(R.id.tiEmail).error =
                getString(R.string.share_include_phone_or_email)
            isValid = false
        } else {
            if (!phone.isNullOrBlank()) {
                val phoneUtil = PhoneNumberUtil.createInstance(applicationContext)
                // For example, "(555) 123-4567" becomes "5551234567" before it is parsed.
                val number = phone.replace("[^\\d]".toRegex(), "")

                // Numbers that cannot be parsed at all count as invalid
                val isValidNumber = try {
                    // "US" is the default region, so a number without a country code is read as a
                    // US number.
                    phoneUtil.isValidNumber(phoneUtil.parse(number, "US"))
                } catch (e: NumberParseException) {
                    false
                }

                if (!isValidNumber) {
                    findViewById<TextInputLayout>(R.id.tiPhone).error =
                        getString(R.string.share_invalid_phone)
                    isValid = false
                } else {
                    findViewById<TextInputLayout>(R.id.tiPhone).error = null
                }
            } else
                findViewById<TextInputLayout>(R.id.tiPhone).error = null

            if (!email.isNullOrBlank()) {
                if (!isValidEmail(email)) {
                    findViewById<TextInputLayout>(R.id.tiEmail).error =
                        getString(R.string.share_invalid_email)
                    isValid = false
                } else
                    findViewById<TextInputLayout>(R.id.tiEmail).error = null
            } else
                findViewById<TextInputLayout>(R.id.tiEmail).error = null
        }

        return isValid
    }

    private fun setupButtons() {

        // finishFlow runs before finish, while the activity is still intact.
        findViewById<ImageView>(R.id.close_btn).onClick {
                finishFlow()
                finish()
            }

        findViewById<Button>(R.id.continue_button_new_user).onClick {
            // The step advances only when every field passes validation.
            if (validateInputs())
                this.viewModel.nextStep()
        }

        findViewById<Button>(R.id.add_partner_continue_button).onClick {

            // A partner user must pick a partner before continuing; other user types may go on
            // without one.
            if (viewModel.getUserType() == UserType.PARTNER && viewModel.getSelectedPartner() == null) {
                showTooltip(
                    findViewById<ConstraintLayout>(R.id.invite_layout),
                    getString(R.string.share_please_select_partner)
                )
            } else {
                // Captures the mockup as currently shown, before nextStep changes the screen. It
                // is stored under the same key that shareAttachmentFile reads in the non-partner
                // flow.
                screenshotUtils.capture(
                    "NEW_SHARE_MOCKUP",
                    this@ShareActivity.findViewById<CardView>(R.id.mockup_container),
                    true)

                this.viewModel.nextStep()
            }
        }

        findViewById<Button>(R.id.text_app_button).onClick {
            shareWithSelectedProfile(true)
        }

        // Copies the recipient email into the preview label and switches the view model to the
        // template step, then fetches the HTML template for this loan officer, partner and user
        // type. A failed fetch is only logged, and onTemplateLoaded is not called.
        findViewById<Button>(R.id.email_app_button).onClick {
            findViewById<TextView>(R.id.tv_preview).text = viewModel.email
            viewModel.showEmailTemplate()

            val selectedProfile = viewModel.selectedProfile.value
            if (selectedProfile != null) {
                recordShareFlow(selectedProfile)
                val api = snServiceProvider.getLoanApi()
                // The partner id is null when no partner is selected, so the template is requested
                // without co-branding.
                val loId = selectedProfile.getShare().contact.id
                val partnerId = selectedProfile.getPartner()?.getContactId()?.id
                val userType = viewModel.getUserType()
                addDisposable(api.getShareAppTemplate(loId, partnerId, userType?.getValue())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ body ->
                        findViewById<FrameLayout>(R.id.template_container).removeAllViews()

                        val webView = WebView(this)
                        webView.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT)
                        webView.setBackgroundColor(Color.TRANSPARENT)
                        webView.settings.apply {
                            loadWithOverviewMode = true
                            useWideViewPort = true
                            builtInZoomControls = true
                        }
                        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                        // The template is a static preview, so links inside it never navigate
                        webView.webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                                return true
                            }
                        }

                        findViewById<FrameLayout>(R.id.template_container).addView(webView)
                        webView.loadDataWithBaseURL(null, body.string(), "text/html", "UTF-8", null)
                        // Called only after the template has been added and handed to the WebView.
                        viewModel.onTemplateLoaded()
                    }, {
                        reportError(it)
                    }))
            }
        }

        findViewById<Button>(R.id.other_app_button).onClick {
            shareWithSelectedProfile(false)
        }

        // The dialog cannot be dismissed by an outside touch; sentSuccess or sendFailed closes it.
        // The contact sync starts at the same time as the email request and does not depend on its
        // result.
        findViewById<Button>(R.id.send_email_button).onClick {
            val selectedProfile = viewModel.selectedProfile.value
            if (selectedProfile != null) {
                val progressDialog = ProgressDialog.show(this, getString(R.string.sending))
                progressDialog.setCanceledOnTouchOutside(false)
                shareWithContactId(selectedProfile.getProfile().contactId, false)

                val api = snServiceProvider.getLoanApi()
                val request = ShareAppEmailRequest(
                    viewModel.email,
                    selectedProfile.getShare().contact.id,
                    selectedProfile.getPartner()?.getContactId()?.id,
                    viewModel.getUserType()?.getValue())
                addDisposable(api.sendShareAppEmail(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sentSuccess(progressDialog) }, { sendFailed(progressDialog, it) }))
            }
        }

        // Only logs the event; this handler copies nothing.
        findViewById<TextView>(R.id.share_text_content).onClick {
            val params = Bundle()
            params.putBoolean("with_screenshot", false)
            analytics.logEvent("SHARE_sent_from_clipboard", params)
        }
    }

    /**
     * Each view-model state drives a group of views, so one state change updates the whole group
     * together.
     */
    private fun observeViewModel(vm: ShareViewModel) {
        vm.errorFields.observe(this, listOf(
            findViewById<TextInputLayout>(R.id.tiFirstName),
            findViewById<TextInputLayout>(R.id.tiLastName),
            findViewById<TextInputLayout>(R.id.tiPhone),
            findViewById<TextInputLayout>(R.id.tiEmail)))

        vm.recipientName.observe(this, listOf(
            findViewById<TextInputLayout>(R.id.tiRecipientName)
        ))

        vm.continueState.bind(this, findViewById<Button>(R.id.continue_button_new_user))

        vm.inputVisibility.observe(this, listOf(
            findViewById<ImageButton>(R.id.btSearch),
            findViewById<EditText>(R.id.partner_search),
            findViewById<RecyclerView>(R.id.rvPartners),
            findViewById<Button>(R.id.select_partner_skip_button)))

        vm.scrollVisibility.observe(this, listOf(
            findViewById<ScrollView>(R.id.svShareContent),
            findViewById<Button>(R.id.add_partner_continue_button)))

        vm.buttonVisibility.observe(this, listOf(
            findViewById<TextView>(R.id.cab),
            findViewById<TextView>(R.id.share_text_content),
            findViewById<View>(R.id.sms_label),
            findViewById<Button>(R.id.text_app_button),
            findViewById<Button>(R.id.other_app_button)))

        vm.checkedState.observe(this, listOf(
            findViewById<AppCompatCheckedTextView>(R.id.chk_sms)))

        vm.emailEnabled.observe(this, listOf(
            findViewById<Button>(R.id.email_app_button)))

        vm.labelState.observe(this, listOf(
            findViewById<TextView>(R.id.tv_header),
            findViewById<TextView>(R.id.tv_preview),
            findViewById<Button>(R.id.send_email_button)))

        vm.templateState.bind(this, findViewById<FrameLayout>(R.id.template_container))
    }

    /**
     * attachmentFile is read at share time, so the checkbox state at that moment decides the
     * attachment. The contact sync follows the hand-off to shareVia and is flagged as an SMS share
     * for both the text and other-app paths.
     */
    private fun performShare(selectedProfile: SelectedProfile,
                             smsOnly: Boolean,
                             sharingContent: SharingContent) {
        val loProfile = selectedProfile.getProfile()
        val userType = viewModel.getUserType()
        val attachment = attachmentFile

        val phoneRecipient = viewModel.phone
        val emailRecipient = viewModel.email

        shareHelper.shareVia(
            this@ShareActivity,
            loProfile,
            sharingContent,
            userType,
            emailRecipient,
            phoneRecipient,
            attachment,
            smsOnly)

        shareWithContactId(selectedProfile.getProfile().contactId, true)
    }

    /**
     * Closes the dialog, logs the error and shows a toast. The flow stays on the email step so the
     * user can retry.
     */
    private fun sendFailed(progressDialog: ProgressDialog, err: Throwable) {
        progressDialog.dismiss()
        analytics.logException(err)
        err.printStackTrace()
        showToast(getString(R.string.problem_sending_email))
    }

    /**
     * After a successful send, previousStep leaves the email step. The recipient email is logged
     * as the event value.
     */
    private fun sentSuccess(progressDialog: ProgressDialog) {
        progressDialog.dismiss()
        analytics.logEventWithParams(
            "shared_app",
            mapOf("destination" to "email", "value" to viewModel.email))
        analytics.logEvent("SHARE_sent_from_server")
        showToast(getString(R.string.email_sent))
        viewModel.previousStep()
    }

    /**
     * Empty until the first sync response arrives. It is then passed to buildContactShare, so
     * later syncs refer to the same contact.
     */
    var recipientId: String = ""

    private fun reportError(error: Throwable) {
        error.printStackTrace()
        analytics.logException(error)
    }

    /**
     * Does nothing when no profile is selected. Otherwise it keeps the current share and replaces
     * the partner, and null clears it.
     */
    private fun selectPartner(selectedPartner: PartnerItem.LoanOfficerPartner?) {
        viewModel.selectedProfile.value?.also {
            viewModel.setSelectedProfile(SelectedProfile(it.getShare(), selectedPartner))
        }
    }

    private fun shareWithContactId(contactID: ContactId, forSmsShare: Boolean) {
        // Runs only for borrowers whose view model has contacts; everyone else skips the sync.
        if ((viewModel.getUserType() == UserType.BORROWER) && viewModel.hasContacts()) {
            val contactShare = viewModel.buildContactShare(forSmsShare, recipientId)
            addDisposable(snServiceProvider.getLoanApi().syncContacts(
                ContactRequest(contactID, contactShare))
                .subscribe({onContactShared(it)}, { reportError(it) }))
        }
    }

    private fun onContactShared(response: ContactResponse) {
        // A response with no contacts leaves recipientId unchanged.
        val contactShare = response.getContacts().firstOrNull()
        if (contactShare != null) {
            recipientId = contactShare.getId()
        }
    }
}
