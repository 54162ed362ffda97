/*
 * Shows one loan's details screen: it reads the loan GUID from the launching Intent, asks
 * LoanDetailsV2ViewModel to load that loan and re-renders each time loanDetails emits. A
 * restricted loan gets a request-access panel whose button calls the loan API directly. Any other
 * loan gets the full content: letters (behind a feature flag), a document-status summary, up to
 * two milestone rows and a related-contacts list. These are fed by the view model's loanRequests,
 * completedDocCount and loanLetters observers. A skeleton covers the screen while loading. Three
 * pending flags, each cleared by its own observer callback, decide when the skeleton can be
 * removed. Taps open further activities (letters web view, loan progress, requested docs) or a
 * contact bottom sheet.
 */
package com.ralmetia.loans.client.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.utils.EnvCache
import com.ralmetia.contacts.controllers.ContactBottomSheet
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.databinding.LoanDetailsV2Binding
import com.ralmetia.databinding.LoanMilestoneItemBinding
import com.ralmetia.di.ActivityInjector
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.di.utils.BooleanUtils
import com.ralmetia.di.utils.DateFormatter
import com.ralmetia.di.utils.NumberUtils
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.utils.TextViewUtils
import com.ralmetia.common.utils.ViewUtils.hide
import com.ralmetia.common.utils.ViewUtils.invisible
import com.ralmetia.common.utils.ViewUtils.show
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.adapters.LettersAdapter
import com.ralmetia.loans.client.adapters.RelatedContactAdapter
import com.ralmetia.loans.client.controllers.LoanDetailsV2ViewModel
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanDetails
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.models.LoanLetter
import com.ralmetia.loans.client.models.LoanRelatedContact
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.ContactSource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import javax.inject.Inject

class LoanDetailsV2 : BaseActivity() {

    companion object {
        /**
         * Intent extra key under which the caller passes the loan GUID. getLoanGuidExtra exposes
         * it so callers put the value under the same key that onCreate reads.
         */
        private const val LOAN_GUID_EXTRA = "LOAN_DETAILS_LOAN_GUID"

        fun getLoanGuidExtra() = LOAN_GUID_EXTRA
    }

    private lateinit var binding: LoanDetailsV2Binding
    private var skeletonLayout: SkeletonLayout? = null
    private var contactsAdapter: RelatedContactAdapter? = null
    private var lettersAdapter: LettersAdapter? = null
    /**
     * Provided by the viewModels() delegate, so the instance is scoped to this activity rather
     * than created on each access.
     */
    private val viewModel: LoanDetailsV2ViewModel by viewModels()
    /**
     * The three flags work together. Each of onDocumentCountChanged, onLettersLoaded and
     * onRequirementsLoaded hides the skeleton only if the other two flags are already false, then
     * clears its own flag. So only the last of the three callbacks to run removes the skeleton.
     * For example, with the order requests, count, letters: the requests callback sees docs
     * pending, the count callback sees letters pending, and the letters callback finds both others
     * false and hides it.
     */
    private var isDocsPending = true
    private var isLettersPending = true
    private var isLoanPending = true

    /**
     * The lateinit fields below are filled by appComponent.inject(this) in injectComponent.
     * Reading any of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var app: GlobalApplication

    @Inject
    lateinit var snServiceProvider: CoreComponent

    @Inject
    lateinit var envCache: EnvCache

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setLoading or any observer touches a view, because every
        // later method reads binding.
        binding = LoanDetailsV2Binding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        toolbarBuilder().title(getString(R.string.loan_details_details_header))
            .onBack { onBackPressed() }
            .show()

        app.startSession()
        // The skeleton stays up until onLoanChanged either hides it directly (restricted loan) or
        // the pending-flag callbacks clear it.
        setLoading(true)

        // A missing extra becomes an empty string. The load is still requested with it, but
        // requestLoanAccess returns early for a blank id.
        val loanID = intent.getStringExtra(LOAN_GUID_EXTRA) ?: ""

        // The same string fills both id slots of LoanId. getLoanLetters later builds its LoanId
        // the same way.
        viewModel.getLoanDetails(LoanId(
            LoanAppType.LOAN,
            loanID,
            loanID,
        ), forceReload = true)

        // The observer is tied to this activity's lifecycle, and every emission re-runs
        // onLoanChanged with the loanID captured here.
        viewModel.loanDetails.observe(this) { loan ->
            onLoanChanged(this, loanID, loan)
        }
    }

    /**
     * Chooses between the restricted panel and the full content for each emitted loan. It uses the
     * passed activity for all state, which is this same instance.
     */
    private fun onLoanChanged(
        activity: LoanDetailsV2,
        loanID: String,
        loan: Loan?,
    ) {
        // A null emission changes nothing, so the skeleton and any earlier content stay as they
        // were.
        if (loan == null) {
            return
        }

        // The restricted path needs none of the pending flags: it hides the skeleton at once and
        // shows only the access panel.
        if (loan.isRestricted()) {
            activity.setLoading(false)
            show(activity.binding.requestLoanAccessContainer)
            hide(activity.binding.loanDetailsContentContainer)
            hide(activity.binding.allContactsActionable)

            // The avatar gets the first and last space-separated words. "Ann Marie Lee" gives
            // "Ann" and "Lee". A one-word name such as "Cher" is passed as both parts. A null
            // borrower or null fullName() falls back to "No Name", giving "No" and "Name".
            val borrower = loan.primaryBorrower()
            val fullName = borrower?.fullName() ?: "No Name"
            activity.binding.loanForAvatar.setName(
                fullName.split(" ").first(), "", fullName.split(" ").last(),
            )
            activity.binding.loanForHeading.text = fullName

            val createdDate = StringUtils.toDate(loan.createdDate)
            // The created date is formatted and upper-cased in the device's default locale, the
            // same way renderRequirements does it for the unrestricted header.
            val createdOn = DateFormatter.format(createdDate).uppercase(Locale.getDefault())
            activity.binding.loanForSubheading.text = activity.applicationContext.getString(R.string.created_on, createdOn)
            activity.binding.requestAccessButton.setInnerText(activity.getString(R.string.loan_access_request_access))
            activity.binding.requestAccessButton.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.sn_icon_unlock, null))
            // The listener captures loanID, so the access request always targets the loan id this
            // screen was opened with.
            activity.binding.requestAccessButton.setOnClickListener { view ->
                requestLoanAccess(loanID, activity, view)
            }

            // Feature flag
            if (activity.userPermissions.hasFeature("sn_watermark_enabled")) {
                show(activity.binding.requestAccessSnWatermark)
            } else {
                hide(activity.binding.requestAccessSnWatermark)
            }
        } else {
            // Showing the content resets all three pending flags and raises the skeleton again.
            // Each non-null emission therefore restarts the wait for the requests, document-count
            // and letters callbacks.
            hide(activity.binding.requestLoanAccessContainer)
            show(activity.binding.loanDetailsContentContainer)
            show(activity.binding.allContactsActionable)

            activity.isDocsPending = true
            activity.isLoanPending = true
            activity.isLettersPending = true
            activity.setLoading(true)

            // Load letters only if the feature flag is enabled.
            if (activity.userPermissions.hasFeature("view_dynamic_letters_from_mobile_loan")) {
                show(activity.binding.letterSection)
                activity.viewModel.getLoanLetters(
                    LoanId(LoanAppType.LOAN, loanID, loanID)
                )
                activity.viewModel.loanLetters.observe(activity) { list ->
                    onLettersLoaded(activity, list)
                }
                activity.binding.viewAllLettersActionable.setOnClickListener { view ->
                    openLoanLetters(activity, loanID, view)
                }
            } else {
                // onLettersLoaded is the callback that clears isLettersPending. With this flag off it
                // never runs, so the flag is cleared here instead.
                activity.isLettersPending = false
                hide(activity.binding.letterSection)
            }

            // Feature flag
            if (activity.userPermissions.hasFeature("sn_watermark_enabled")) {
                show(activity.binding.snWatermark)
            } else {
                hide(activity.binding.snWatermark)
            }
        }

        // The requests and document-count observers are attached only for unrestricted loans.
        // Those are the callbacks that clear isLoanPending and isDocsPending.
        if (!loan.isRestricted()) {
            activity.viewModel.loanRequests.observe(activity) { requests ->
                onRequirementsLoaded(activity, requests)
            }

            activity.viewModel.completedDocCount.observe(activity) { count ->
                onDocumentCountChanged(activity, count)
            }
        }
    }

    // region Loan Access Request

    private fun requestLoanAccess(loanID: String, activity: LoanDetailsV2, view: View) {
        // A blank id, including the empty default from onCreate, sends no request.
        if (loanID.isBlank()) {
            return
        }

        // The subscription is handed to addDisposable. observeOn moves both the success and the
        // error callbacks onto the Android main thread, where they show UI.
        activity.addDisposable(activity.snServiceProvider.getLoanApi()
            .requestLoanAccessById(loanID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showAccessRequestSuccess(activity) }) { e -> onRequestAccessError(activity, e)
            },
        )
    }

    private fun showAccessRequestSuccess(activity: LoanDetailsV2) {
        val message = activity.getString(R.string.loan_bottom_sheet_successfully_requested_access)
        TextViewUtils.showMessage(activity, message)
    }

    /**
     * The stack trace is printed and the throwable is then passed to showError for display.
     */
    private fun onRequestAccessError(activity: LoanDetailsV2, e: Throwable) {
        e.printStackTrace()
        activity.showError(e)
    }

    // endregion Loan Access Request

    // region Loan Letters

    private fun onLettersLoaded(activity: LoanDetailsV2, list: List<LoanLetter>) {
        if (!activity.isDocsPending && !activity.isLoanPending) {
            activity.setLoading(false)
        }
        activity.isLettersPending = false

        // An empty result hides the section even though onLoanChanged showed it when the flag was
        // on.
        if (list.isEmpty()) {
            hide(activity.binding.letterSection)
        } else {
            // A new adapter is created and stored on every non-empty result, replacing the one the
            // RecyclerView held.
            val adapter = LettersAdapter(activity)
            activity.lettersAdapter = adapter

            // Sort by date & take the first 2 letters
            val sorted = list.sortedBy { it.dateCreated }.let { sorted ->
                if (sorted.size > 2) {
                    sorted.subList(0, 2)
                } else {
                    sorted
                }
            }
            adapter.setLetters(sorted)

            activity.binding.letterRecyclerView.layoutManager =
                LinearLayoutManager(activity)
            activity.binding.letterRecyclerView.adapter = adapter

            // Each click on a letter row opens that letter's artifact route through openLetter.
            // The subscription goes to addDisposable.
            activity.addDisposable(adapter.getLetterClicks().subscribe { letter ->
                onLetterClicked(activity, letter)
            }
            )
        }
    }

    private fun onLetterClicked(activity: LoanDetailsV2, letter: LoanLetter) {
        activity.openLetter(letter)
    }

    private fun openLoanLetters(activity: LoanDetailsV2, loanID: String, v: View) {
        // Opens the full letter list for this loan in the web view, using a route built from
        // envCache.baseUrl, "/letters/loan/" and the loan id.
        val intent = Intent(activity.applicationContext, DynamicLetterWebViewActivity::class.java)
        intent.putExtra("route", activity.envCache.baseUrl + "/letters/loan/" + loanID)
        activity.startActivity(intent)
    }

    // endregion Loan Letters

    private fun onRequirementsLoaded(activity: LoanDetailsV2, requests: LoanDetails?) {
        // The skeleton is hidden only if isDocsPending and isLettersPending are already false.
        // This callback then clears isLoanPending.
        if (!activity.isDocsPending && !activity.isLettersPending) {
            activity.setLoading(false)
        }
        activity.isLoanPending = false
        activity.renderRequirements()
    }

    private fun onDocumentCountChanged(activity: LoanDetailsV2, count: Int?) {
        // The skeleton is hidden only if isLoanPending and isLettersPending are already false. This
        // callback then clears isDocsPending.
        if (!activity.isLoanPending && !activity.isLettersPending) {
            activity.setLoading(false)
        }
        activity.isDocsPending = false
        activity.updateDocumentStatus()
    }

    /**
     * Fills the document summary from viewModel.totalDocCount and completedDocCount. For example,
     * total 5 and completed 3 give an incomplete count of 2. That turns the requested row
     * caution-coloured showing "2", the completed row success-coloured showing "3", and passes "3"
     * and "5" to ratio_completed.
     */
    private fun updateDocumentStatus() {
        // Hide doc section if no docs
        if (viewModel.totalDocCount.value == 0) {
            hide(binding.docStatusSection)
            return
        }

        val totalDocCount = viewModel.totalDocCount.value
        val completeDocCount = viewModel.completedDocCount.value
        val incompleteDocCount = totalDocCount?.minus(NumberUtils.orZero(viewModel.completedDocCount.value))

        // An incomplete count of 0 dims the requested row with sn_color_primary_25. Any other
        // value, including null, uses the primary title plus caution colours.
        when (incompleteDocCount) {
            // All docs are complete
            0 -> {
                binding.requestedDocTitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
                binding.requestedDocSubtitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
                binding.requestedDocCircle.setColorFilter(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
                binding.requestedDocCircle.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
            }
            // Some docs remain incomplete
            else -> {
                binding.requestedDocTitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary),
                )
                binding.requestedDocSubtitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_caution),
                )
                binding.requestedDocCircle.setColorFilter(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_caution),
                )
                binding.requestedDocCircle.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_caution),
                )
            }
        }

        binding.requestedDocSubtitle.text = applicationContext.getString(
            R.string.documents_count,
            incompleteDocCount.toString(),
        )

        // The completed row mirrors the requested row: 0 completed is dimmed, and anything else
        // uses success colours.
        when (completeDocCount) {
            // No docs are complete
            0 -> {
                binding.completedDocTitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
                binding.completedDocSubtitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
                binding.completedDocCircle.setColorFilter(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
                binding.completedDocCircle.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary_25),
                )
            }
            // Docs are complete
            else -> {
                binding.completedDocTitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_primary),
                )
                binding.completedDocSubtitle.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_success),
                )
                binding.completedDocCircle.setColorFilter(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_success),
                )
                binding.completedDocCircle.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_success),
                )
            }
        }

        binding.completedDocSubtitle.text = applicationContext.getString(
            R.string.documents_count,
            completeDocCount.toString(),
        )
        binding.docStatusActionableText.text = applicationContext.getString(
            R.string.ratio_completed, completeDocCount.toString(), totalDocCount.toString(),
        )

        // Use remote config for docs visibility
        if (BooleanUtils.isTrue(remoteConfig.getString("are_loan_docs_visible_for_partner"))) {
            show(binding.docStatusArrow)
            binding.docStatusActionable.setOnClickListener { view ->
                openRequestedDocs(this, view)
            }
        } else {
            binding.docStatusActionable.setOnClickListener { }
            hide(binding.docStatusArrow)
        }
    }

    /**
     * Rebuilds the avatar, header, milestone rows and contacts list from
     * viewModel.loanRequests.value. It runs on every requests emission, so each part must replace
     * what the previous run left.
     */
    private fun renderRequirements() {
        val requirements = viewModel.loanRequests.value

        // Avatar
        binding.loanForAvatar.setName(
            requirements?.person?.firstName ?: "", "", requirements?.person?.lastName ?: "",
        )

        // Header
        binding.loanForHeading.text = requirements?.person?.fullName() ?: "No Name"
        // The created date comes from loanDetails, not from the requirements object used for the
        // name above.
        val createdDate = StringUtils.toDate(viewModel.loanDetails.value?.createdDate)
        val createdOn = DateFormatter.format(createdDate).uppercase(Locale.getDefault())
        binding.loanForSubheading.text = applicationContext.getString(R.string.created_on, createdOn)
        binding.allContactsActionable.setOnClickListener { view ->
            scrollToSection(this, view)
        }

        // Milestones
        val milestones = requirements?.milestones

        // Only a non-null empty list hides the section. Null milestones show it and fall into the
        // "no completed" branch below with a null title.
        if (milestones != null && milestones.isEmpty()) {
            hide(binding.loanMilestonesSection)
        } else {
            show(binding.loanMilestonesSection)

            // stepRatio is the 1-based position of the last complete milestone. For [done, done,
            // pending, pending], indexOfLast returns 1, so stepRatio is "2" of "4". No completed
            // milestone gives -1 + 1 = 0, and null milestones give 0.
            val stepRatio = milestones?.indexOfLast { it.isComplete }?.plus(1) ?: 0
            val milestoneRatio = milestones?.size?.toString()
            binding.loanMilestonesActionableText.text =
                applicationContext.getString(R.string.ratio_completed, stepRatio.toString(), milestoneRatio)

            // The container is cleared first because repeated renders would otherwise stack rows
            // from earlier emissions.
            binding.loanMilestonesContainer.removeAllViews()
            val binding0 = LoanMilestoneItemBinding.inflate(
                LayoutInflater.from(this@LoanDetailsV2),
            )

            val lastCompletedIndex = milestones?.indexOfLast { it.isComplete }

            // Three layouts follow. With no completed milestone there is one in-progress row for
            // the first milestone. When the last milestone is complete there are up to two rows
            // ending at it. Otherwise there is the last completed row plus the next one.
            // indexOfLast means a pending milestone before a completed one does not count.
            if (milestones == null || lastCompletedIndex == null || lastCompletedIndex == -1) {
                // No completed milestones
                binding0.milestoneName.text = milestones?.firstOrNull()?.title
                binding0.milestoneName.typeface = ResourcesCompat.getFont(
                    applicationContext,
                    R.font.barlow_medium,
                )
                hide(binding0.milestoneCheck)
                show(binding0.milestoneCount)
                show(binding0.milestoneStep)
                // The step shows "1" against the milestone count, because the first milestone is
                // treated as current.
                binding0.milestoneStep.text = getString(R.string.ratio, "1", milestoneRatio)
                binding0.milestoneProgress.text = getString(R.string.in_progress)
                hide(binding0.verticalLineTop)
                show(binding0.verticalLineBottom)
                binding.loanMilestonesContainer.addView(binding0.root)
            } else if (lastCompletedIndex + 1 == milestones.size) {
                // All milestones are complete

                // Second last completed milestone; a loan with one milestone has none
                if (lastCompletedIndex > 0) {
                    val binding1 = LoanMilestoneItemBinding.inflate(LayoutInflater.from(this@LoanDetailsV2))
                    binding1.milestoneName.text = milestones[lastCompletedIndex - 1].title
                    binding1.milestoneName.typeface = ResourcesCompat.getFont(
                        applicationContext,
                        R.font.barlow_light,
                    )
                    show(binding1.milestoneCheck)
                    hide(binding1.milestoneCount)
                    binding1.milestoneProgress.text = getString(R.string.doc_complete)
                    hide(binding1.milestoneStep)
                    // With exactly two milestones this row is index 0, the top of the list, so its
                    // top connector is not shown.
                    if (milestones.size != 2) {
                        show(binding1.verticalLineTop)
                    }
                    show(binding1.verticalLineBottom)
                    binding.loanMilestonesContainer.addView(binding1.root)
                }

                // Last completed milestone
                val binding2 = LoanMilestoneItemBinding.inflate(LayoutInflater.from(this@LoanDetailsV2))
                binding2.milestoneName.text = milestones[lastCompletedIndex].title
                binding2.milestoneName.typeface = ResourcesCompat.getFont(
                    applicationContext,
                    R.font.barlow_medium,
                )
                hide(binding2.milestoneCheck)
                show(binding2.milestoneCount)
                show(binding2.milestoneStep)
                binding2.milestoneProgress.text = getString(R.string.doc_complete)
                // Both ratio arguments are the milestone count, for example "4" and "4", and the
                // success tint marks the finished state.
                binding2.milestoneStep.text = getString(R.string.ratio, milestoneRatio, milestoneRatio)
                show(binding2.verticalLineTop)
                hide(binding2.verticalLineBottom)
                binding2.milestoneCount.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_success),
                )
                binding2.milestoneStep.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.sn_color_success),
                )
                binding.loanMilestonesContainer.addView(binding2.root)
            } else {
                // Most Recent completed milestone
                val binding1 = LoanMilestoneItemBinding.inflate(LayoutInflater.from(this@LoanDetailsV2))
                binding1.milestoneName.text = milestones[lastCompletedIndex].title
                binding1.milestoneName.typeface = ResourcesCompat.getFont(
                    applicationContext,
                    R.font.barlow_light,
                )
                show(binding1.milestoneCheck)
                hide(binding1.milestoneCount)
                binding1.milestoneProgress.text = getString(R.string.doc_complete)
                hide(binding1.milestoneStep)
                // Index 0 is the first milestone, so it gets no top connector.
                if (lastCompletedIndex != 0) {
                    show(binding1.verticalLineTop)
                }
                show(binding1.verticalLineBottom)
                binding.loanMilestonesContainer.addView(binding1.root)

                // Next milestone
                val binding2 = LoanMilestoneItemBinding.inflate(LayoutInflater.from(this@LoanDetailsV2))
                binding2.milestoneName.text = milestones[lastCompletedIndex + 1].title
                binding2.milestoneName.typeface = ResourcesCompat.getFont(
                    applicationContext,
                    R.font.barlow_medium,
                )
                hide(binding2.milestoneCheck)
                show(binding2.milestoneCount)
                show(binding2.milestoneStep)
                binding2.milestoneProgress.text = getString(R.string.in_progress)
                // lastCompletedIndex + 2 is the 1-based position of the next milestone; index 1
                // complete gives "3".
                binding2.milestoneStep.text = getString(
                    R.string.ratio,
                    (lastCompletedIndex + 2).toString(),
                    milestoneRatio,
                )
                show(binding2.verticalLineTop)
                show(binding2.verticalLineBottom)
                binding.loanMilestonesContainer.addView(binding2.root)
            }

            binding.loanMilestonesActionable.setOnClickListener { view ->
                openLoanProgress(this, view)
            }
        }

        // Loan Contacts
        val adapter = RelatedContactAdapter(this)
        contactsAdapter = adapter

        binding.relatedContactsRecyclerView.layoutManager =
            LinearLayoutManager(this)
        binding.relatedContactsRecyclerView.adapter = adapter
        // A null relatedContacts list is passed through to the adapter unchanged.
        adapter.setContacts(requirements?.relatedContacts)

        addDisposable(adapter.contactClicks.subscribe { contact ->
            onContactClicked(this, contact)
        })
    }

    private fun openLoanProgress(activity: LoanDetailsV2, view: View) {
        val intent = Intent(activity, LoanProgressActivity::class.java)
        // Both launchers pass the loan's abstract id from the current loanDetails value. That id
        // is null if no loan has been emitted yet.
        intent.putExtra("abstract_loan_id", viewModel.loanDetails.value?.getAbstractLoanId())
        activity.startActivity(intent)
    }

    private fun openRequestedDocs(activity: LoanDetailsV2, view: View) {
        val intent = Intent(activity, RequestedDocsActivity::class.java)
        intent.putExtra("abstract_loan_id", viewModel.loanDetails.value?.getAbstractLoanId())
        intent.putExtra("FOR_CURRENT_USER_PARAM", false)
        activity.startActivity(intent)
    }

    private fun scrollToSection(activity: LoanDetailsV2, view: View) {
        // Scrolls smoothly so that the contacts header's y position (relative to its parent) lands
        // at the top of the scroll view.
        activity.binding.loanDetailsV2Scrollview
            .smoothScrollTo(0, activity.binding.relatedContactsSectionHeader.getY().toInt())
    }

    private fun onContactClicked(activity: LoanDetailsV2, contact: LoanRelatedContact) {
        activity.showContactSheet(contact)
    }

    private fun showContactSheet(contact: LoanRelatedContact) {
        // Maps a contact role to a ContactSource. A role missing from the map, or a null role,
        // falls back to APP_USER, and a null name becomes an empty string.
        val contactSourceMap = mapOf(
            "Borrower" to ContactSource.APP_USER,
            "Buyer's Agent" to ContactSource.PARTNER,
            "Seller's Agent" to ContactSource.PARTNER,
            "Loan Officer" to ContactSource.SERVICER,
        )

        val source = contactSourceMap[contact.role] ?: ContactSource.APP_USER
        val name = contact.name ?: ""

        ContactBottomSheet.newInstance(ContactId(source, name, contact.phone))
            .show(supportFragmentManager, "ContactBottomSheet")
    }

    /**
     * Showing the skeleton keeps the scroll view invisible, so it still keeps its layout space. It
     * stores the skeleton reference with a 1200 ms shimmer and a 75 corner radius. Hiding calls
     * showOriginal and drops the reference. A second hide does nothing, because skeletonLayout is
     * then null.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            show(binding.skeletonContainer)
            invisible(binding.loanDetailsV2Scrollview)
            skeletonLayout = binding.skeletonContainer
            skeletonLayout?.shimmerDurationInMillis = 1200
            skeletonLayout?.maskCornerRadius = 75.0f
            skeletonLayout?.showSkeleton()
        } else {
            hide(binding.skeletonContainer)
            show(binding.loanDetailsV2Scrollview)
            skeletonLayout?.showOriginal()
            skeletonLayout = null
        }
    }

    private fun openLetter(letter: LoanLetter) {
        // Opens one letter in the web view, using a route built from baseUrl, the letter's
        // letterId and its artifactId.
        val intent = Intent(applicationContext, DynamicLetterWebViewActivity::class.java)
        intent.putExtra(
            "route",
            envCache.baseUrl + "/letters/" + letter.letterId + "/artifact/" + letter.artifactId,
        )
        startActivity(intent)
    }
}
