/*
 * Declares one interface of abstract inject overloads, each taking a single object of one target
 * class: classes named as activities, fragments, bottom sheets, views, adapters, view models and
 * receivers, plus a worker, a lifecycle observer, a messaging service and several chat helpers.
 * Each overload returns Unit, so whatever an implementation does can reach the caller only through
 * changes to the object passed in. A caller holding an ActivityInjector passes itself or another
 * target, and Kotlin picks the overload at compile time from the argument's static type. The
 * interface keeps no state and imposes no order among its calls.
 */
package com.ralmetia.di

import com.ralmetia.activityFeed.controllers.ActivityFeedActivity
import com.ralmetia.activityFeed.controllers.ActivityFeedAdapter
import com.ralmetia.activityFeed.controllers.ActivityFeedAppraisalFragment
import com.ralmetia.activityFeed.controllers.ActivityFeedItemView
import com.ralmetia.activityFeed.controllers.ActivityFeedViewModel
import com.ralmetia.activityFeed.controllers.FragmentActivityFeedMain
import com.ralmetia.activityFeed.controllers.FragmentActivityFeedTaskPage
import com.ralmetia.auth.controllers.AppSettingsActivity
import com.ralmetia.auth.controllers.AuthenticationMainActivity
import com.ralmetia.auth.controllers.BorrowerContextPickerActivity
import com.ralmetia.auth.controllers.DevToolsActivity
import com.ralmetia.auth.controllers.DynamicLinkActivity
import com.ralmetia.auth.controllers.ExpertChooserActivity
import com.ralmetia.auth.controllers.ForgotPasswordFragment
import com.ralmetia.auth.controllers.LoginFragment
import com.ralmetia.auth.controllers.PasscodeActivity
import com.ralmetia.auth.controllers.SSOActivity
import com.ralmetia.auth.controllers.SignUpFragment
import com.ralmetia.auth.controllers.RalmeTiaMain
import com.ralmetia.auth.views.PasscodeKeypadView
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardActivity
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardCompletedTasksFragment
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardFolderFragment
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardLoanDetailsFragment
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardLoanProgressFragment
import com.ralmetia.borrower.dashboard.controllers.BorrowerDashboardMainFragment
import com.ralmetia.borrower.dashboard.views.DashboardLoanCardView
import com.ralmetia.borrower.dashboard.views.DashboardTaskView
import com.ralmetia.borrower.documentPortal.controllers.DocumentPortalActivity
import com.ralmetia.borrower.documentPortal.controllers.DocumentPortalFolderFragment
import com.ralmetia.borrower.documentPortal.controllers.DocumentPortalMainFragment
import com.ralmetia.borrower.documentPortal.views.DocumentPortalFileView
import com.ralmetia.borrower.documentPortal.views.DocumentPortalFolderView
import com.ralmetia.borrowerTasks.controllers.BorrowerTaskActivity
import com.ralmetia.borrowerTasks.views.BorrowerTaskWebView
import com.ralmetia.calc.controllers.CalculatorWebActivity
import com.ralmetia.calc.views.CalculatorWebView
import com.ralmetia.callerid.CallerIDProvider
import com.ralmetia.chat.controllers.ChatActivity
import com.ralmetia.chat.controllers.ChatAttachmentsFragment
import com.ralmetia.chat.controllers.ChatInputFragment
import com.ralmetia.chat.controllers.ChatListFragment
import com.ralmetia.chat.controllers.ChatParticipantsFragment
import com.ralmetia.chat.controllers.ChatThreadFragment
import com.ralmetia.chat.controllers.InlineChatActivity
import com.ralmetia.chat.receivers.NotificationClickedReceiver
import com.ralmetia.chat.receivers.NotificationDismissedReceiver
import com.ralmetia.chat.receivers.NotificationQuickReplyReceiver
import com.ralmetia.chat.utils.ChatMessageSender
import com.ralmetia.chat.utils.ChatNotificationHelper
import com.ralmetia.chat.utils.ChatSyncManager
import com.ralmetia.chat.views.MessageEntryView
import com.ralmetia.contacts.controllers.ContactActivityFragment
import com.ralmetia.contacts.controllers.ContactDetailsFragment
import com.ralmetia.contacts.controllers.ContactEditFragment
import com.ralmetia.contacts.controllers.ContactFilterFragment
import com.ralmetia.contacts.controllers.ContactGroupsFragment
import com.ralmetia.contacts.controllers.ContactImportFragment
import com.ralmetia.contacts.controllers.ContactInviteFragment
import com.ralmetia.contacts.controllers.ContactLoansFragment
import com.ralmetia.contacts.controllers.ContactNotesFragment
import com.ralmetia.contacts.controllers.ContactSearchFragment
import com.ralmetia.contacts.controllers.ContactShareFragment
import com.ralmetia.contacts.controllers.ContactsListFragment
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.contacts.controllers.LicenseActivity
import com.ralmetia.contacts.controllers.PartnerFlowActivity
import com.ralmetia.contacts.controllers.ProfileActivity
import com.ralmetia.contacts.controllers.ProfileInfoFragment
import com.ralmetia.contacts.controllers.ProfileLinksFragment
import com.ralmetia.contacts.controllers.SocialLinkActivity
import com.ralmetia.contacts.controllers.TabbedContactsActivity
import com.ralmetia.contacts.controllers.TabbedContactsViewModel
import com.ralmetia.contacts.views.ContactAvatarView
import com.ralmetia.contacts.views.ContactHeaderView
import com.ralmetia.contacts.views.ContactRowView
import com.ralmetia.contacts.views.ProfileView
import com.ralmetia.core.activities.TipActivity
import com.ralmetia.core.controllers.CoreFragment
import com.ralmetia.core.services.FirebaseMessagingService
import com.ralmetia.core.views.SNBottomNav
import com.ralmetia.core.views.SNDrawerLayout
import com.ralmetia.credit.controllers.CreditOrderActivity
import com.ralmetia.credit.controllers.CreditOrderChickenOut
import com.ralmetia.credit.controllers.CreditOrderProgressActivity
import com.ralmetia.credit.controllers.CreditReportsActivity
import com.ralmetia.creditV2.controllers.CreditAuthFragment
import com.ralmetia.creditV2.controllers.CreditOrderActivityV2
import com.ralmetia.creditV2.controllers.CreditOrderReportTypeSelectionFragment
import com.ralmetia.di.global.GlobalEventReceiver
import com.ralmetia.di.observers.AppLifecycleObserver
import com.ralmetia.di.work.BackgroundWorker
import com.ralmetia.flows.intake.controllers.IntakeFragment
import com.ralmetia.flows.review.controllers.FlowReviewFragment
import com.ralmetia.forms.controllers.CustomFormRequestActivity
import com.ralmetia.forms.controllers.CustomFormRequestSenderActivity
import com.ralmetia.forms.controllers.FormQuestionsFragment
import com.ralmetia.forms.controllers.FormReviewFragment
import com.ralmetia.forms.controllers.FormSectionFragment
import com.ralmetia.forms.controllers.FormSubmitFragment
import com.ralmetia.forms.views.CountyView
import com.ralmetia.inAppFeedback.activities.InAppFeedbackWebViewActivity
import com.ralmetia.insights.controllers.InsightsFragment
import com.ralmetia.learn.controllers.EducationActivity
import com.ralmetia.learn.controllers.GlossaryActivity
import com.ralmetia.loans.client.activities.AppraisalsActivity
import com.ralmetia.loans.client.activities.DynamicLetterWebViewActivity
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.activities.EsignActivity
import com.ralmetia.loans.client.activities.LetterGenerationFinishActivity
import com.ralmetia.loans.client.activities.LetterGenerationMainActivity
import com.ralmetia.loans.client.activities.LoanAppDetailsActivity
import com.ralmetia.loans.client.activities.LoanAppHistoryActivity
import com.ralmetia.loans.client.activities.LoanDetailsActivity
import com.ralmetia.loans.client.activities.LoanDetailsV2
import com.ralmetia.loans.client.activities.LoanListActivity
import com.ralmetia.loans.client.activities.LoanProgressActivity
import com.ralmetia.loans.client.activities.LoanSummaryFragment
import com.ralmetia.loans.client.activities.MyLoanActivity
import com.ralmetia.loans.client.activities.MyLoanBouncerActivity
import com.ralmetia.loans.client.activities.NewMyLoanActivity
import com.ralmetia.loans.client.activities.RelatedContactsAgentSelectActivity
import com.ralmetia.loans.client.activities.RelatedContactsMainActivity
import com.ralmetia.loans.client.activities.RelatedContactsOtherPartnerSelectActivity
import com.ralmetia.loans.client.activities.RequestedDocsActivity
import com.ralmetia.loans.client.activities.Short1003GatewayActivity
import com.ralmetia.loans.client.activities.Short1003MainActivity
import com.ralmetia.loans.client.activities.VOAAccountDetailsActivity
import com.ralmetia.loans.client.activities.VOABouncerActivity
import com.ralmetia.loans.client.activities.VOARefreshErrorPage
import com.ralmetia.loans.client.activities.VOARequestFormActivity
import com.ralmetia.loans.client.activities.VOAViewerActivity
import com.ralmetia.loans.client.adapters.LoanDocsAdapter
import com.ralmetia.loans.client.adapters.LoanListAdapter
import com.ralmetia.loans.client.controllers.LoanDetailsV2ViewModel
import com.ralmetia.loans.client.bottomsheet.ActionsBottomSheet
import com.ralmetia.loans.client.bottomsheet.ContactsBottomSheet
import com.ralmetia.loans.client.bottomsheet.DetailsBottomSheet
import com.ralmetia.loans.client.bottomsheet.DocumentBottomSheet
import com.ralmetia.loans.client.bottomsheet.EditBottomSheet
import com.ralmetia.loans.client.bottomsheet.FilterBottomSheet
import com.ralmetia.loans.client.bottomsheet.InfoBottomSheet
import com.ralmetia.loans.client.bottomsheet.MilestoneBottomSheet
import com.ralmetia.loans.client.bottomsheet.NotesBottomSheet
import com.ralmetia.loans.client.bottomsheet.OptionsBottomSheet
import com.ralmetia.loans.client.bottomsheet.PickerBottomSheet
import com.ralmetia.loans.client.bottomsheet.ShareBottomSheet
import com.ralmetia.loans.client.bottomsheet.SortBottomSheet
import com.ralmetia.loans.client.bottomsheet.StatusBottomSheet
import com.ralmetia.loans.client.bottomsheet.TaskBottomSheet
import com.ralmetia.loans.client.bottomsheet.UploadBottomSheet
import com.ralmetia.loans.client.cards.LoanCardView
import com.ralmetia.loans.client.fragments.ApplicantInfoFragment
import com.ralmetia.loans.client.fragments.AssetsFragment
import com.ralmetia.loans.client.fragments.BorrowerInfoFragment
import com.ralmetia.loans.client.fragments.DeclarationsFragment
import com.ralmetia.loans.client.fragments.EmploymentFragment
import com.ralmetia.loans.client.fragments.IncomeFragment
import com.ralmetia.loans.client.fragments.LoanAppReviewFragment
import com.ralmetia.loans.client.fragments.LoanAppSummaryFragment
import com.ralmetia.loans.client.fragments.PropertyFragment
import com.ralmetia.loans.client.loandetails.LoanContactsFragment
import com.ralmetia.loans.client.loandetails.LoanDocumentsFragment
import com.ralmetia.loans.client.loandetails.LoanMilestonesFragment
import com.ralmetia.loans.client.loandetails.LoanOverviewFragment
import com.ralmetia.loans.client.loandetails.LoanTasksFragment
import com.ralmetia.loans.client.loandetails.LoanTermsFragment
import com.ralmetia.loans.client.views.DynamicLetterWebView
import com.ralmetia.loans.client.views.SNFilterDrawer
import com.ralmetia.messages.controllers.MessageThreadFragment
import com.ralmetia.messages.controllers.MessagesActivity
import com.ralmetia.navigation.controllers.NavigationHeaderFragment
import com.ralmetia.navigation.controllers.NavigationMenuFragment
import com.ralmetia.notifications.activities.NotificationControlActivity
import com.ralmetia.options.views.OptionView
import com.ralmetia.pdf.PdfPageFragment
import com.ralmetia.pdf.PdfViewerActivity
import com.ralmetia.pdf.PdfViewerFragmentNew
import com.ralmetia.pricing.controllers.OBActivity
import com.ralmetia.pricing.controllers.PricingDetailsFragment
import com.ralmetia.pricing.controllers.PricingResultsFragment
import com.ralmetia.pricing.controllers.PricingScenarioFragment
import com.ralmetia.reports.controllers.ReportsFragment
import com.ralmetia.rss.controllers.ArticlesActivity
import com.ralmetia.rss.controllers.NewsActivity
import com.ralmetia.rss.controllers.RssDetailActivity
import com.ralmetia.rss.controllers.RssFeedAdapter
import com.ralmetia.rss.controllers.RssListFragment
import com.ralmetia.scanner.controllers.CameraActivity
import com.ralmetia.scanner.controllers.CropActivity
import com.ralmetia.scanner.controllers.DocListActivity
import com.ralmetia.scanner.controllers.DocRequestActivity
import com.ralmetia.scanner.controllers.DocReviewActivity
import com.ralmetia.scanner.controllers.DocSendActivity
import com.ralmetia.scanner.controllers.ImagePickerView
import com.ralmetia.scanner.controllers.ScanDocTypeFragment
import com.ralmetia.scanner.controllers.ScanFilterFragment
import com.ralmetia.scanner.controllers.ScanPageFragment
import com.ralmetia.scanner.controllers.ScanPreviewFragment
import com.ralmetia.scanner.controllers.ScanUploadFragment
import com.ralmetia.scanner.controllers.ScannerMain
import com.ralmetia.scanner.controllers.ScannerTipsActivity
import com.ralmetia.share.controllers.ChooseContactActivity
import com.ralmetia.share.controllers.ShareActivity
import com.ralmetia.share.controllers.UnifiedShareFlowActivity
import com.ralmetia.share.controllers.UnifiedShareFlowAgentSelectionFragment
import com.ralmetia.share.controllers.UnifiedShareFlowAppCustomizeFragment
import com.ralmetia.share.controllers.UnifiedShareFlowContactInfoSelectFragment
import com.ralmetia.share.controllers.UnifiedShareFlowCustomLinksFragment
import com.ralmetia.share.controllers.UnifiedShareFlowMainFragment
import com.ralmetia.share.controllers.UnifiedShareFlowSettingsFragment
import com.ralmetia.twoFactorAuth.controllers.TwoFactorAuthDialog
import com.ralmetia.twoFactorAuth.controllers.TwoFactorCodeFragment
import com.ralmetia.underwriting.views.AUSActivity
import com.ralmetia.underwriting.views.AUSFindingsActivity
import com.ralmetia.updates.controllers.UpdateDetailFragment
import com.ralmetia.updates.controllers.UpdatesFragment
import com.ralmetia.vendors.detail.VendorDetailFragment
import com.ralmetia.vendors.detail.VendorReviewsFragment
import com.ralmetia.vendors.list.VendorListAdapter
import com.ralmetia.vendors.list.VendorListFragment
import com.ralmetia.vendors.list.VendorSearchFragment
import com.ralmetia.verification.controllers.VOIEActivity
import com.ralmetia.verification.controllers.VerificationConsentFragment
import com.ralmetia.verification.controllers.VerificationEmploymentFragment
import com.ralmetia.verification.controllers.VerificationIncomeFragment
import com.ralmetia.verification.controllers.VerificationStatusFragment
import com.ralmetia.verification.controllers.VerificationSummaryFragment

/**
 * All methods are abstract with no default body, so every class implementing ActivityInjector must
 * override each one; adding an overload here breaks the build until each implementation, including
 * any test double, gains a matching override.
 */
interface ActivityInjector {
    /**
     * Overloads differ only by parameter type, so a target class may appear at most once;
     * declaring a second inject with the same parameter type is a conflicting-overloads compile
     * error.
     */
    fun inject(activity: EmbeddedLoanAppActivity)

    /**
     * Parameter names take no part in picking an overload; only a call written with a named
     * argument, such as inject(activity = this), depends on them, so renaming a parameter can
     * break those calls while positional calls keep compiling.
     */
    fun inject(activity: VOAAccountDetailsActivity)

    /**
     * An argument whose class has no overload of its own still compiles if it is a subtype of a
     * listed type; Kotlin then binds to the most specific listed supertype, and with no such
     * supertype the call does not compile.
     */
    fun inject(activity: VOARequestFormActivity)

    /**
     * Resolution uses the declared type of the expression, not the runtime class: a
     * VOABouncerActivity passed through a variable typed as one of its listed supertypes, if it
     * has any, binds to that supertype's overload instead of this one.
     */
    fun inject(activity: VOABouncerActivity)

    /**
     * Every parameter is non-nullable, so a Kotlin caller holding a nullable reference must check
     * or unwrap it first; an unchecked nullable argument does not compile.
     */
    fun inject(activity: RequestedDocsActivity)

    /**
     * LoanListActivity here and LoanListAdapter further down are unrelated overloads by type, so
     * the activity and the adapter each need their own call if both are to be injected.
     */
    fun inject(activity: LoanListActivity)

    /**
     * LoanDetailsActivity, LoanDetailsV2 and LoanDetailsV2ViewModel are three separate targets; a
     * call with one never binds to another's overload unless one of these classes extends another,
     * and then the most specific one wins.
     */
    fun inject(activity: LoanDetailsActivity)

    fun inject(activity: LoanDetailsV2)

    fun inject(activity: LoanProgressActivity)

    /**
     * MessagesActivity and MessageThreadFragment are separate entries; an object is never matched
     * by the class of whatever contains it, only by its own type.
     */
    fun inject(activity: MessagesActivity)

    /**
     * Short1003GatewayActivity and Short1003MainActivity are both listed, so each binds to its own
     * overload; dropping either leaves that class's calls without a match unless it extends a
     * listed type.
     */
    fun inject(activity: Short1003MainActivity)

    fun inject(activity: Short1003GatewayActivity)

    fun inject(activity: EducationActivity)

    fun inject(activity: DynamicLinkActivity)

    fun inject(activity: VOARefreshErrorPage)

    /**
     * DynamicLetterWebViewActivity and DynamicLetterWebView have separate overloads, and the
     * choice follows the argument alone: passing the view binds to the next overload whichever
     * activity contains it.
     */
    fun inject(activity: DynamicLetterWebViewActivity)

    fun inject(dynamicLetterWebView: DynamicLetterWebView)

    /**
     * MyLoanActivity, NewMyLoanActivity and MyLoanBouncerActivity are each listed separately, so
     * removing one affects only the calls typed as that class.
     */
    fun inject(myLoanActivity: MyLoanActivity)

    fun inject(activity: LoanAppHistoryActivity)

    fun inject(activity: SSOActivity)

    fun inject(ralmeTiaMain: RalmeTiaMain)

    fun inject(appraisalsActivity: AppraisalsActivity)

    /**
     * ImagePickerView is imported from the scanner controllers package; a different class with the
     * same simple name from another package would need its own import and overload to be accepted.
     */
    fun inject(imagePickerView: ImagePickerView)

    fun inject(activity: CreditReportsActivity)

    fun inject(activity: InAppFeedbackWebViewActivity)

    /**
     * CreditOrderActivity and CreditOrderActivityV2 come from different packages and bind to
     * different overloads; a screen of either type must pass its own class, and neither overload
     * covers the other unless one extends it.
     */
    fun inject(creditOrderActivity: CreditOrderActivity)

    fun inject(creditOrderProgress: CreditOrderProgressActivity)

    fun inject(creditOrderChickenOut: CreditOrderChickenOut)

    /**
     * Declaration order has no effect on which overload a call binds to, so the chat targets
     * spread through this list, and any new overload, can sit anywhere in the interface.
     */
    fun inject(fragment: ChatListFragment)

    fun inject(activity: ChatActivity)

    fun inject(inlineChatActivity: InlineChatActivity)

    fun inject(activity: OBActivity)

    /**
     * Views, bottom sheets and other non-screen classes are targets too; calling inject from one
     * of them still needs a reference to some ActivityInjector implementation, which this
     * interface does not itself supply.
     */
    fun inject(view: SNFilterDrawer)

    /**
     * No general bottom sheet type has an overload here, so a new bottom sheet class needs an
     * entry of its own unless it extends one of the listed sheets.
     */
    fun inject(bottomSheet: ShareBottomSheet)

    fun inject(fragment: LoanSummaryFragment)

    fun inject(bottomSheet: UploadBottomSheet)

    fun inject(bottomSheet: DetailsBottomSheet)

    fun inject(fragment: ScanDocTypeFragment)

    fun inject(bottomSheet: DocumentBottomSheet)

    fun inject(bottomSheet: TaskBottomSheet)

    fun inject(bottomSheet: ContactsBottomSheet)

    fun inject(bottomSheet: SortBottomSheet)

    fun inject(bottomSheet: ActionsBottomSheet)

    fun inject(activity: HomeActivity)

    fun inject(ausActivity: AUSActivity)

    fun inject(ausFindingsActivity: AUSFindingsActivity)

    fun inject(activity: TipActivity)

    fun inject(activity: PartnerFlowActivity)

    /**
     * The three notification receivers, and GlobalEventReceiver further down, are each listed by
     * their exact class; a call from any of them binds to its own overload.
     */
    fun inject(receiver: NotificationClickedReceiver)

    fun inject(receiver: NotificationDismissedReceiver)

    fun inject(receiver: NotificationQuickReplyReceiver)

    fun inject(notificationActivity: NotificationControlActivity)

    fun inject(fragment: ContactActivityFragment)

    fun inject(relatedContactsMainActivity: RelatedContactsMainActivity)

    fun inject(activity: RelatedContactsAgentSelectActivity)

    fun inject(activity: RelatedContactsOtherPartnerSelectActivity)

    /**
     * SNBottomNav and SNDrawerLayout are view targets listed by exact class; a subclass of either
     * would bind to the parent's entry unless it is given an overload of its own.
     */
    fun inject(bottomNav: SNBottomNav)

    fun inject(profileActivity: ProfileActivity)

    fun inject(option: OptionView)

    fun inject(view: ContactRowView)

    /**
     * Targets are not limited to UI classes: CallerIDProvider, ChatNotificationHelper,
     * ChatSyncManager, ChatMessageSender, BackgroundWorker and AppLifecycleObserver also take
     * overloads and are resolved by the same static-type rule.
     */
    fun inject(provider: CallerIDProvider)

    fun inject(drawerLayout: SNDrawerLayout)

    /**
     * This takes the FirebaseMessagingService from com.ralmetia.core.services, as imported
     * above. The Firebase library has a class with the same simple name. Importing the library's
     * class instead would change the accepted type, and calls made with the app's class would stop
     * resolving.
     */
    fun inject(firebaseMessagingService: FirebaseMessagingService)

    /**
     * PdfViewerActivity, PdfViewerFragmentNew and PdfPageFragment are three separate PDF targets,
     * so the viewer activity and each PDF fragment make their own call to reach their own
     * overload.
     */
    fun inject(activity: PdfViewerActivity)

    fun inject(contextPickerActivity: BorrowerContextPickerActivity)

    /**
     * PasscodeActivity and PasscodeKeypadView have separate overloads; the keypad view binds to
     * its own entry near the end of the list, by its own type.
     */
    fun inject(passcodeActivity: PasscodeActivity)
    fun inject(authenticationMainActivity: AuthenticationMainActivity)

    fun inject(settingsActivity: AppSettingsActivity)

    fun inject(tabbedContactsActivity: TabbedContactsActivity)

    /**
     * The parameter is named tabbedActivityViewModel while its type is TabbedContactsViewModel;
     * only the type decides which calls bind here, and view models are accepted just as screens
     * are.
     */
    fun inject(tabbedActivityViewModel: TabbedContactsViewModel)

    fun inject(view: ProfileView)

    /**
     * Java callers see these same overloads and also choose by the argument's static type, so the
     * binding rules above hold for Java call sites as well.
     */
    fun inject(fragment: LoginFragment)

    fun inject(fragment: ChatThreadFragment)

    fun inject(fragment: VerificationIncomeFragment)

    fun inject(fragment: ScanPageFragment)

    fun inject(fragment: ScanFilterFragment)

    fun inject(fragment: SignUpFragment)

    /**
     * TwoFactorAuthDialog is listed apart from TwoFactorCodeFragment further down; each binds only
     * its own class.
     */
    fun inject(dialog: TwoFactorAuthDialog)

    fun inject(reviewActivity: DocReviewActivity)

    fun inject(activity: ScannerMain)

    fun inject(fragment: ScanPreviewFragment)

    fun inject(activity: DocRequestActivity)

    fun inject(activity: CropActivity)

    fun inject(activity: CameraActivity)

    fun inject(activity: DocListActivity)

    fun inject(activity: DocSendActivity)

    fun inject(activity: CreditOrderActivityV2)

    fun inject(fragment: CreditAuthFragment)

    fun inject(fragment: CreditOrderReportTypeSelectionFragment)

    fun inject(activity: ScannerTipsActivity)

    fun inject(chatInputFragment: ChatInputFragment)

    fun inject(fragment: FormSubmitFragment)

    fun inject(fragment: FormQuestionsFragment)

    /**
     * The loan application fragments here, with EmploymentFragment and LoanAppReviewFragment
     * later, each bind separately; a new section fragment needs its own entry unless it extends
     * one of these.
     */
    fun inject(fragment: LoanAppSummaryFragment)

    fun inject(fragment: PropertyFragment)

    fun inject(fragment: IncomeFragment)

    fun inject(fragment: BorrowerInfoFragment)

    fun inject(fragment: ApplicantInfoFragment)

    fun inject(fragment: AssetsFragment)

    fun inject(fragment: DeclarationsFragment)

    fun inject(customFormRequestActivity: CustomFormRequestActivity)

    fun inject(messageEntryView: MessageEntryView)

    /**
     * Adapters such as ActivityFeedAdapter, LoanListAdapter, RssFeedAdapter, LoanDocsAdapter and
     * VendorListAdapter take overloads of their own, so an adapter can be passed directly.
     */
    fun inject(activityFeedAdapter: ActivityFeedAdapter)

    fun inject(pdfViewerFragmentNew: PdfViewerFragmentNew)

    fun inject(fragment: FragmentActivityFeedMain)

    fun inject(fragment: FragmentActivityFeedTaskPage)

    fun inject(fragment: ActivityFeedAppraisalFragment)

    fun inject(activity: ActivityFeedActivity)

    /**
     * These bottom sheets sit apart from the earlier group only in declaration position; both
     * groups resolve the same way.
     */
    fun inject(bottomSheet: NotesBottomSheet)

    fun inject(bottomSheet: InfoBottomSheet)

    fun inject(bottomSheet: FilterBottomSheet)

    fun inject(bottomSheet: MilestoneBottomSheet)

    fun inject(bottomSheet: StatusBottomSheet)

    fun inject(bottomSheet: OptionsBottomSheet)

    fun inject(bottomSheet: EditBottomSheet)

    fun inject(fragment: FormSectionFragment)

    /**
     * The loan detail tab fragments for documents, tasks, milestones, terms and contacts, and
     * LoanOverviewFragment later, each bind by their own class.
     */
    fun inject(fragment: LoanDocumentsFragment)

    fun inject(fragment: LoanTasksFragment)

    fun inject(fragment: LoanMilestonesFragment)

    fun inject(fragment: LoanTermsFragment)

    fun inject(fragment: LoanContactsFragment)

    fun inject(fragment: ScanUploadFragment)

    fun inject(fragment: ContactsListFragment)

    fun inject(fragment: ContactShareFragment)

    fun inject(fragment: ContactNotesFragment)

    fun inject(fragment: ContactFilterFragment)

    fun inject(fragment: ContactDetailsFragment)

    fun inject(fragment: ContactEditFragment)

    fun inject(fragment: ContactImportFragment)
    fun inject(fragment: FormReviewFragment)

    fun inject(fragment: ContactSearchFragment)

    fun inject(view: CountyView)

    fun inject(devToolsActivity: DevToolsActivity)

    fun inject(activity: LicenseActivity)

    /**
     * ActivityFeedViewModel has an overload distinct from ActivityFeedActivity and the activity
     * feed fragments, so the view model can be passed on its own.
     */
    fun inject(activityFeedViewModel: ActivityFeedViewModel)

    fun inject(activity: ChooseContactActivity)

    fun inject(fragment: PricingResultsFragment)

    fun inject(fragment: PricingScenarioFragment)

    fun inject(fragment: LoanOverviewFragment)

    fun inject(fragment: IntakeFragment)

    fun inject(fragment: DocumentPortalFolderFragment)

    fun inject(activity: RssDetailActivity)

    fun inject(activity: ArticlesActivity)

    fun inject(fragment: VendorDetailFragment)

    fun inject(fragment: UnifiedShareFlowCustomLinksFragment)

    fun inject(activity: ExpertChooserActivity)

    fun inject(fragment: LoanAppReviewFragment)

    fun inject(activity: VOIEActivity)

    /**
     * UnifiedShareFlowActivity and each UnifiedShareFlow fragment are listed by exact class;
     * adding another fragment of that flow needs one more overload here.
     */
    fun inject(fragment: UnifiedShareFlowMainFragment)

    fun inject(receiver: GlobalEventReceiver)

    fun inject(activity: UnifiedShareFlowActivity)

    fun inject(fragment: ContactGroupsFragment)

    fun inject(activity: CustomFormRequestSenderActivity)

    fun inject(activity: CalculatorWebActivity)

    fun inject(activity: LoanAppDetailsActivity)

    fun inject(fragment: DocumentPortalMainFragment)

    fun inject(helper: ChatNotificationHelper)

    fun inject(activity: LetterGenerationMainActivity)

    fun inject(fragment: UnifiedShareFlowAppCustomizeFragment)

    fun inject(fragment: TwoFactorCodeFragment)

    fun inject(fragment: RssListFragment)

    fun inject(fragment: PricingDetailsFragment)

    fun inject(activity: MyLoanBouncerActivity)

    /**
     * BackgroundWorker is passed like any other target; nothing in this interface requires a
     * screen to exist when it is called.
     */
    fun inject(worker: BackgroundWorker)

    fun inject(view: DashboardTaskView)

    fun inject(activity: BorrowerTaskActivity)

    fun inject(fragment: UpdatesFragment)

    fun inject(activity: SocialLinkActivity)

    fun inject(fragment: ChatParticipantsFragment)

    fun inject(fragment: VerificationStatusFragment)

    fun inject(activity: LetterGenerationFinishActivity)

    fun inject(fragment: ContactInviteFragment)

    fun inject(fragment: VendorReviewsFragment)

    fun inject(fragment: ChatAttachmentsFragment)

    fun inject(fragment: InsightsFragment)

    fun inject(fragment: EmploymentFragment)

    fun inject(fragment: VendorListFragment)

    fun inject(fragment: FlowReviewFragment)

    fun inject(adapter: LoanListAdapter)

    fun inject(adapter: RssFeedAdapter)

    /**
     * The borrower dashboard activity and fragments, and DashboardTaskView and
     * DashboardLoanCardView, are each separate targets resolved by exact type.
     */
    fun inject(fragment: BorrowerDashboardMainFragment)

    fun inject(fragment: UnifiedShareFlowSettingsFragment)

    fun inject(syncManager: ChatSyncManager)

    fun inject(fragment: MessageThreadFragment)

    fun inject(fragment: VerificationEmploymentFragment)

    fun inject(sender: ChatMessageSender)

    fun inject(view: DocumentPortalFolderView)

    fun inject(fragment: NavigationMenuFragment)

    fun inject(activity: ShareActivity)

    fun inject(fragment: BorrowerDashboardLoanDetailsFragment)

    fun inject(adapter: LoanDocsAdapter)

    fun inject(fragment: BorrowerDashboardFolderFragment)

    fun inject(view: DashboardLoanCardView)

    fun inject(view: LoanCardView)

    /**
     * If a listed fragment extends CoreFragment, inject(this) inside that fragment binds to the
     * fragment's own overload, but the same object passed through a variable typed CoreFragment
     * binds here. For example, if ChatThreadFragment extends CoreFragment, then val f:
     * CoreFragment = chatThreadFragment followed by inject(f) reaches this overload, not the
     * ChatThreadFragment one.
     */
    fun inject(fragment: CoreFragment)

    fun inject(fragment: ProfileInfoFragment)

    fun inject(fragment: ProfileLinksFragment)

    fun inject(viewModel: LoanDetailsV2ViewModel)

    fun inject(fragment: UnifiedShareFlowAgentSelectionFragment)

    fun inject(view: CalculatorWebView)

    fun inject(adapter: VendorListAdapter)

    fun inject(fragment: UpdateDetailFragment)

    fun inject(fragment: PdfPageFragment)

    fun inject(fragment: VerificationSummaryFragment)

    fun inject(fragment: BorrowerDashboardLoanProgressFragment)

    fun inject(activity: DocumentPortalActivity)

    fun inject(fragment: ContactLoansFragment)

    fun inject(activity: EsignActivity)

    fun inject(fragment: NavigationHeaderFragment)

    fun inject(fragment: VendorSearchFragment)

    fun inject(fragment: ReportsFragment)

    fun inject(activity: NewMyLoanActivity)

    fun inject(fragment: UnifiedShareFlowContactInfoSelectFragment)

    fun inject(view: PasscodeKeypadView)

    fun inject(activity: VOAViewerActivity)

    fun inject(activity: NewsActivity)

    fun inject(view: ActivityFeedItemView)

    fun inject(view: ContactHeaderView)

    fun inject(view: ContactAvatarView)

    fun inject(activity: GlossaryActivity)

    fun inject(view: DocumentPortalFileView)

    fun inject(view: BorrowerTaskWebView)

    fun inject(fragment: ForgotPasswordFragment)

    fun inject(bottomSheet: PickerBottomSheet)

    fun inject(observer: AppLifecycleObserver)

    fun inject(fragment: VerificationConsentFragment)

    fun inject(activity: BorrowerDashboardActivity)

    /**
     * Removing an overload breaks each call whose argument type no longer matches any listed type;
     * if a listed supertype remains, those calls instead compile against that supertype's overload
     * with no error, which can change what they receive.
     */
    fun inject(fragment: BorrowerDashboardCompletedTasksFragment)
}
