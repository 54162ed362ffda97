package com.ralmetia.share.data

import android.app.Application
import android.widget.Checkable
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputLayout
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.home.models.PartnerItem
import com.ralmetia.loans.client.R

/**
 * The share flow's steps: the recipient's contact details, a partner to co-brand with (for
 * co-branded borrower shares that have none), the preview, then the ways to share, the email one
 * with its own step. Holds the recipient, the profile shared and its preview text, and binds the
 * screen's views to the current step.
 */
class ShareViewModel(app: Application) : SNBaseViewModel(app) {
    private enum class Step { CONTACT, PARTNER, PREVIEW, SHARE, EMAIL }

    private val shareHelper = GlobalApplication.appComponent().shareHelper
    private var steps = listOf(Step.CONTACT, Step.PREVIEW, Step.SHARE)
    private var step = Step.CONTACT
    private var templateLoaded = false
    private var userType: UserType? = null
    private val state = MutableLiveData(step)
    private val preview = MutableLiveData<String>()
    private val recipient = MutableLiveData<ContactShare?>()
    private val status = MutableLiveData<String?>()
    private val selected = MutableLiveData<SelectedProfile?>()

    val previewLiveData: LiveData<String> = preview
    val recipientLiveData: LiveData<ContactShare?> = recipient
    val statusMessage: LiveData<String?> = status
    val selectedProfile: LiveData<SelectedProfile?> = selected

    var email: String? = null
    var phone: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var message: String = ""

    val errorFields = ShareViewBinder(state) { it.isVisible = step == Step.CONTACT }
    val continueState = ShareViewBinder(state) { it.isVisible = step == Step.CONTACT }
    val inputVisibility = ShareViewBinder(state) { it.isVisible = step == Step.PARTNER }
    val scrollVisibility = ShareViewBinder(state) { it.isVisible = step == Step.PREVIEW }
    val buttonVisibility = ShareViewBinder(state) { it.isVisible = step == Step.SHARE }

    /** The SMS attachment box: offered on the share step, unchecked each time the step is entered. */
    val checkedState = ShareViewBinder(state) {
        it.isVisible = step == Step.SHARE
        if (step != Step.SHARE) (it as Checkable).isChecked = false
    }

    /** Email is offered on the share step, and only for a recipient with an email. */
    val emailEnabled = ShareViewBinder(state) {
        it.isVisible = step == Step.SHARE
        it.isEnabled = !email.isNullOrBlank()
    }

    /** The email step's recipient line, naming who the email goes to. */
    val recipientName = ShareViewBinder(state) {
        it.isVisible = step == Step.EMAIL
        (it as TextInputLayout).hint = listOfNotNull(firstName, lastName).joinToString(" ").trim()
    }

    val labelState = ShareViewBinder(state) { it.isVisible = step == Step.EMAIL }
    val templateState = ShareViewBinder(state) { it.isVisible = step == Step.EMAIL && templateLoaded }

    /**
     * Starts the flow for the sharing user and what they share; a co-branded borrower share
     * without a partner gets the partner step.
     */
    fun load(context: UserContext, selectedProfile: SelectedProfile) {
        userType = context.getUserType()
        steps = if (context.isCobrandingEnabled() && userType == UserType.BORROWER && selectedProfile.getPartner() == null) {
            listOf(Step.CONTACT, Step.PARTNER, Step.PREVIEW, Step.SHARE)
        } else {
            listOf(Step.CONTACT, Step.PREVIEW, Step.SHARE)
        }
        setSelectedProfile(selectedProfile)
    }

    /** Shares this profile from now on, and loads its preview text. */
    fun setSelectedProfile(selectedProfile: SelectedProfile) {
        selected.value = selectedProfile
        addDisposable(shareHelper.getSharingContent(selectedProfile.getProfile()).subscribe({
            preview.value = it.getText()
            status.value = null
        }, {
            handleError(it)
            status.value = getApplication<Application>().getString(R.string.share_content_failed)
        }))
    }

    fun getUserType(): UserType? = userType

    fun isPartnerFlow(): Boolean = userType == UserType.PARTNER

    fun getSelectedPartner(): PartnerItem.LoanOfficerPartner? = selected.value?.getPartner()

    /** Moves to the following step; leaving the contact step keeps the recipient entered. */
    fun nextStep() {
        if (step == Step.CONTACT) {
            recipient.value = ContactShare(null, firstName, lastName, email, phone)
        }
        val index = steps.indexOf(step)
        if (index >= 0 && index < steps.size - 1) show(steps[index + 1])
    }

    /** Steps back; false when the flow is at its first step. */
    fun previousStep(): Boolean {
        val back = if (step == Step.EMAIL) Step.SHARE else steps.getOrNull(steps.indexOf(step) - 1)
        back?.let { show(it) }
        return back != null
    }

    fun showEmailTemplate() {
        templateLoaded = false
        show(Step.EMAIL)
    }

    fun onTemplateLoaded() {
        templateLoaded = true
        state.value = step
    }

    /** Whether there is a recipient to keep among the user's contacts. */
    fun hasContacts(): Boolean = !email.isNullOrBlank() || !phone.isNullOrBlank()

    /** The recipient, with the user's message, as a contact to sync; a known [recipientId] updates that contact. */
    fun buildContactShare(forSmsShare: Boolean, recipientId: String): ContactShare =
        ContactShare(recipientId.ifBlank { null }, firstName, lastName, email, phone,
            if (forSmsShare) "sms" else "email", message)

    private fun show(next: Step) {
        step = next
        state.value = next
    }
}
