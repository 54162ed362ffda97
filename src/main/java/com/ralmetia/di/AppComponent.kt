/*
 * Wires the app's object graph by hand: each service is a lazily built property of this component,
 * and inject overloads copy chosen properties into the fields of screens, views, fragments, view
 * models and services. A service is built the first time a property or inject call reads it. Its
 * constructor arguments are other properties, so one read can build a chain of others. Each
 * property is built once per component, so everything injected by the same component shares one
 * prefs, one coreComponent and so on. Activity overloads start with injectBaseActivity for the
 * fields common to them, many stop there, and overloads with empty bodies set nothing.
 */
package com.ralmetia.di

import borrowercontext.BorrowerContextRepository
import com.ralmetia.GlobalApplication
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
import com.ralmetia.auth.controllers.RalmeTiaMain
import com.ralmetia.auth.controllers.SSOActivity
import com.ralmetia.auth.controllers.SignUpFragment
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.auth.utils.DynamicLinkResolver
import com.ralmetia.auth.utils.EnvCache
import com.ralmetia.auth.utils.PasscodeUtils
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.auth.utils.SessionChangeHandler
import com.ralmetia.auth.utils.SessionUtils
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
import com.ralmetia.chat.utils.ChannelSummaryCache
import com.ralmetia.chat.utils.ChatMessageSender
import com.ralmetia.chat.utils.ChatNotificationHelper
import com.ralmetia.chat.utils.ChatSyncManager
import com.ralmetia.chat.utils.SNChatServiceProvider
import com.ralmetia.chat.views.MessageEntryView
import com.ralmetia.common.resources.CustomResources
import com.ralmetia.common.stats.StatsUploader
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
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.controllers.CoreFragment
import com.ralmetia.core.data.Prefs
import com.ralmetia.data.repository.PartnerRepository
import com.ralmetia.data.source.ContactsRepository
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
import com.ralmetia.di.activity.ActivityMembersInjector
import com.ralmetia.di.activity.FeatureUtils
import com.ralmetia.di.activity.ProfileViewModelFactory
import com.ralmetia.di.config.RemoteConfig
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.di.dashboard.DashboardViewModelFactory
import com.ralmetia.di.global.GlobalEventReceiver
import com.ralmetia.di.observers.AppLifecycleObserver
import com.ralmetia.di.session.SessionManager
import com.ralmetia.di.work.BackgroundWorker
import com.ralmetia.feedback.WootricUtils
import com.ralmetia.flows.intake.controllers.IntakeFragment
import com.ralmetia.flows.review.controllers.FlowReviewFragment
import com.ralmetia.forms.controllers.CustomFormRequestActivity
import com.ralmetia.forms.controllers.CustomFormRequestSenderActivity
import com.ralmetia.forms.controllers.FormQuestionsFragment
import com.ralmetia.forms.controllers.FormReviewFragment
import com.ralmetia.forms.controllers.FormSectionFragment
import com.ralmetia.forms.controllers.FormSubmitFragment
import com.ralmetia.forms.views.CountyView
import com.ralmetia.glossary.model.GlossaryModel
import com.ralmetia.inAppFeedback.activities.InAppFeedbackActivityInjector
import com.ralmetia.inAppFeedback.activities.InAppFeedbackWebViewActivity
import com.ralmetia.insights.controllers.InsightsFragment
import com.ralmetia.learn.controllers.EducationActivity
import com.ralmetia.learn.controllers.EducationActivityBinder
import com.ralmetia.learn.controllers.GlossaryActivity
import com.ralmetia.learn.controllers.GlossaryActivityBinder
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
import com.ralmetia.loans.client.controllers.LoanDetailsV2ViewModel
import com.ralmetia.loans.client.data.LoanApplicationRepository
import com.ralmetia.loans.client.data.LoanAppsRepository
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
import com.ralmetia.loans.client.product.LoanProductRepository
import com.ralmetia.loans.client.repository.LinkRepository
import com.ralmetia.loans.client.utils.AppShortcuts
import com.ralmetia.loans.client.utils.ContextUtils
import com.ralmetia.loans.client.utils.DrawerUtils
import com.ralmetia.loans.client.utils.LoanRequestUtils
import com.ralmetia.loans.client.utils.MyLoanActivityResolver
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loans.client.utils.SessionUpdater
import com.ralmetia.loans.client.utils.ShortcutUtils
import com.ralmetia.loans.client.views.DynamicLetterWebView
import com.ralmetia.loans.client.views.SNFilterDrawer
import com.ralmetia.loans.di.LoanViewModel
import com.ralmetia.loans.di.LoanViewModelFactory
import com.ralmetia.loprofile.utils.HomeUtils
import com.ralmetia.loprofile.utils.LinkUtils
import com.ralmetia.messages.controllers.MessageThreadFragment
import com.ralmetia.messages.controllers.MessagesActivity
import com.ralmetia.messages.data.MessagesDatabase
import com.ralmetia.messages.data.MessagesRepository
import com.ralmetia.messaging.utils.MessageUtils
import com.ralmetia.navigation.controllers.NavigationHeaderFragment
import com.ralmetia.navigation.controllers.NavigationMenuFragment
import com.ralmetia.navigation.resolvers.ContactsActivityResolver
import com.ralmetia.notifications.activities.NotificationControlActivity
import com.ralmetia.options.views.OptionView
import com.ralmetia.pdf.PdfPageFragment
import com.ralmetia.pdf.PdfViewerActivity
import com.ralmetia.pdf.PdfViewerFragmentNew
import com.ralmetia.pricing.controllers.OBActivity
import com.ralmetia.pricing.controllers.PricingDetailsFragment
import com.ralmetia.pricing.controllers.PricingResultsFragment
import com.ralmetia.pricing.controllers.PricingScenarioFragment
import com.ralmetia.profile.cache.ProfileCache
import com.ralmetia.profile.provider.ProfileProvider
import com.ralmetia.push.utils.PushChannelUtils
import com.ralmetia.push.utils.PushTokenUtils
import com.ralmetia.push.utils.PushUtils
import com.ralmetia.reports.controllers.ReportsFragment
import com.ralmetia.rss.data.RssDatabase
import com.ralmetia.rss.data.RssRepository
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
import com.ralmetia.scanner.utils.ScannerUtils
import com.ralmetia.share.controllers.ChooseContactActivity
import com.ralmetia.share.controllers.ShareActivity
import com.ralmetia.share.controllers.UnifiedShareFlowActivity
import com.ralmetia.share.controllers.UnifiedShareFlowAgentSelectionFragment
import com.ralmetia.share.controllers.UnifiedShareFlowAppCustomizeFragment
import com.ralmetia.share.controllers.UnifiedShareFlowContactInfoSelectFragment
import com.ralmetia.share.controllers.UnifiedShareFlowCustomLinksFragment
import com.ralmetia.share.controllers.UnifiedShareFlowMainFragment
import com.ralmetia.share.controllers.UnifiedShareFlowSettingsFragment
import com.ralmetia.share.data.ShareHelper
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
import dagger.Lazy
import javax.inject.Provider

/**
 * The app's DI component, created by GlobalApplication: it builds the services once, from the
 * modules and factories, and sets the injected fields of each class that asks for them.
 */
class AppComponent(application: GlobalApplication) : ActivityInjector {
    /**
     * Holds the application passed to the constructor. globalApplication reads it back through
     * getAppInstance on each access instead of keeping its own copy, and every service that needs
     * the application gets it through that getter.
     */
    private val applicationModule = ApplicationModule(application)
    /**
     * Only profileProvider is built through this module; the other services are constructed
     * directly or through factories.
     */
    private val serviceModule = ServiceModule()
    /**
     * Shared by the three factory-built storage properties, messagesDatabase, messagesRepository
     * and rssRepository, each of which receives this same module instance.
     */
    private val repositoryModule = RepositoryModule()

    /**
     * A getter rather than a lazy property, so reading it builds nothing, and any initializer
     * below can read it without starting a chain.
     */
    val globalApplication: GlobalApplication
        get() = applicationModule.getAppInstance()

    // Core services, one instance each for the app's life.
    val prefs by lazy { Prefs(globalApplication) }
    /**
     * Each by-lazy initializer runs on the first read of its property, whichever property or
     * inject call reads it first, and the result is cached. Kotlin's default lazy mode
     * synchronizes that first run, so two threads reading at once still get one instance. If an
     * initializer throws, nothing is cached and the next read runs it again.
     */
    val authTokenStore by lazy { AuthTokenStore(globalApplication) }
    val envCache by lazy { EnvCache(globalApplication) }
    /**
     * Built from envCache and authTokenStore, so its first read also builds those two if nothing
     * has yet. Many screens receive it under the field name snServiceProvider, and the loan,
     * contact, partner and link repositories take it as their only argument.
     */
    val coreComponent by lazy { CoreComponent(envCache, authTokenStore) }
    /**
     * Takes no arguments. Each activity passed through injectBaseActivity receives this one
     * instance via ActivityMembersInjector.injectSession, and loanViewModel gets it through a
     * Provider.
     */
    val sessionManager by lazy { SessionManager() }
    /**
     * Reads authTokenStore and prefs, so it shares those instances with every other service built
     * from them. The same Permissions object becomes userPermissions on each base-injected
     * activity and is handed to the resolvers, appShortcuts and SNBottomNav.
     */
    val permissions by lazy { Permissions(authTokenStore, prefs) }
    /**
     * The factory receives Provider wrappers, not values: each Provider's get reads its lazy
     * property only when called, so globalApplication and coreComponent are touched only if the
     * factory asks for them. The outer lazy caches whatever the factory's get returns, so that
     * call happens once per component.
     */
    val analyticsTracker: AnalyticsTracker by lazy {
        DashboardViewModelFactory.create(Provider { globalApplication }, Provider { coreComponent }).get()
    }
    /**
     * Built the same way as analyticsTracker, with Providers over coreComponent, prefs and
     * authTokenStore. sessionUpdater and RalmeTiaMain receive this cached result.
     */
    val featureUtils: FeatureUtils by lazy {
        ProfileViewModelFactory.create(Provider { coreComponent }, Provider { prefs }, Provider { authTokenStore }).get()
    }
    val picassoUtils by lazy { PicassoUtils() }
    val remoteConfig by lazy { RemoteConfig(prefs) }
    val profileCache by lazy { ProfileCache(prefs) }
    /**
     * Worked chain: if this is the first service read, its argument list builds, left to right,
     * prefs, authTokenStore, picassoUtils, envCache and then coreComponent, and finally
     * profileCache. Later reads of any of those return the instances made here.
     */
    val profileProvider: ProfileProvider by lazy {
        serviceModule.provideProfileProvider(globalApplication, prefs, authTokenStore, picassoUtils, coreComponent, profileCache)
    }

    // Services of the screens.
    val sessionUtils by lazy { SessionUtils(coreComponent, authTokenStore, prefs) }
    /**
     * Takes the shared sessionUtils, so this handler and RalmeTiaMain, which receives both, act on
     * one SessionUtils instance; HomeActivity reaches that same instance through a Lazy.
     */
    val sessionChangeHandler by lazy { SessionChangeHandler(globalApplication, sessionUtils) }
    val passcodeUtils by lazy { PasscodeUtils(prefs) }
    /**
     * Reads analyticsTracker, so building it runs the DashboardViewModelFactory step if nothing
     * has read analyticsTracker yet.
     */
    val statsUploader by lazy { StatsUploader(coreComponent, analyticsTracker) }
    val pushChannelUtils by lazy { PushChannelUtils(globalApplication) }
    /**
     * Building pushUtils builds pushChannelUtils first. RalmeTiaMain also receives
     * pushChannelUtils directly, so both see one instance.
     */
    val pushUtils by lazy { PushUtils(globalApplication, pushChannelUtils) }
    val pushTokenUtils by lazy { PushTokenUtils(coreComponent) }
    /**
     * Refers to myLoanActivityResolver, which is declared further down. This works because a lazy
     * initializer runs at first read, after the constructor has created every delegate, so
     * declaration order among lazy properties does not matter. Only a cycle of properties reading
     * each other would fail, and the initializers here form none.
     */
    val dynamicLinkResolver by lazy { DynamicLinkResolver(permissions, myLoanActivityResolver) }
    val appShortcuts by lazy { AppShortcuts(globalApplication, permissions) }
    val shortcutUtils by lazy { ShortcutUtils(globalApplication) }
    /**
     * Also reads a property declared below, borrowerContextRepository. RalmeTiaMain, ScannerMain,
     * CropActivity and DocListActivity all get this one ScannerUtils.
     */
    val scannerUtils by lazy { ScannerUtils(globalApplication, borrowerContextRepository) }
    val snChatServiceProvider by lazy { SNChatServiceProvider() }
    val channelSummaryCache by lazy { ChannelSummaryCache() }
    /**
     * The component does not construct this repository itself. It caches what
     * BorrowerContextRepository.getInstance returns for the application and hands that reference
     * to scannerUtils and RalmeTiaMain.
     */
    val borrowerContextRepository by lazy { BorrowerContextRepository.getInstance(globalApplication) }
    val loanAppsRepository by lazy { LoanAppsRepository(coreComponent) }
    val loanApplicationRepository by lazy { LoanApplicationRepository(coreComponent) }
    /**
     * Wraps the shared loanApplicationRepository. LoanDetailsV2ViewModel, which receives this,
     * therefore works over the same repository that LoanProgressActivity, OBActivity and
     * ShareActivity are given.
     */
    val loanRequestUtils by lazy { LoanRequestUtils(loanApplicationRepository) }
    val loanProductRepository by lazy { LoanProductRepository(coreComponent) }
    /**
     * Built through LoanViewModelFactory with five Providers. As with analyticsTracker, each read
     * is deferred until the factory calls get, and the lazy keeps the single result.
     */
    val loanViewModel: LoanViewModel by lazy {
        LoanViewModelFactory.create(
            Provider { coreComponent }, Provider { sessionManager }, Provider { loanProductRepository },
            Provider { loanApplicationRepository }, Provider { globalApplication }
        ).get()
    }
    /**
     * Built only from permissions. The same resolver goes to dynamicLinkResolver,
     * MessagesActivity, HomeActivity, SNBottomNav and BorrowerContextPickerActivity.
     */
    val myLoanActivityResolver by lazy { MyLoanActivityResolver(permissions) }
    val contactsActivityResolver by lazy { ContactsActivityResolver(permissions) }
    val customResources by lazy { CustomResources(globalApplication) }
    val homeUtils by lazy { HomeUtils() }
    /**
     * Reads profileProvider and linkRepository, so its first read can build the whole
     * profileProvider chain as well as linkRepository. HomeActivity and ShareActivity share this
     * instance.
     */
    val linkUtils by lazy { LinkUtils(profileProvider, linkRepository) }
    val contextUtils by lazy { ContextUtils() }
    /**
     * Built from the application alone. HomeActivity receives it as drawerUtils and ShareActivity
     * as screenshotUtils, so both hold the same object.
     */
    val drawerUtils by lazy { DrawerUtils(globalApplication) }
    /**
     * Reads featureUtils, which runs the ProfileViewModelFactory step if featureUtils is not built
     * yet. HomeActivity receives it only behind a Lazy, so that work waits until the activity
     * calls get.
     */
    val sessionUpdater by lazy { SessionUpdater(featureUtils) }
    val wootricUtils by lazy { WootricUtils(analyticsTracker) }
    /**
     * These three repositories each take coreComponent alone; PartnerFlowActivity receives all
     * three together with profileProvider.
     */
    val contactsRepository by lazy { ContactsRepository(coreComponent) }
    val partnerRepository by lazy { PartnerRepository(coreComponent) }
    val linkRepository by lazy { LinkRepository(coreComponent) }
    /**
     * Built through a factory that takes repositoryModule and a Provider for the application;
     * because of the Provider, globalApplication is read only when the factory's get asks for it.
     */
    val messagesDatabase: MessagesDatabase by lazy {
        MessagesDatabaseFactory.create(repositoryModule, Provider { globalApplication }).get()
    }
    /**
     * Its Provider reads messagesDatabase, so when the factory pulls the database it gets the
     * component's single cached instance.
     */
    val messagesRepository: MessagesRepository by lazy {
        MessagesRepositoryFactory.create(repositoryModule, Provider { messagesDatabase }).get()
    }
    /**
     * Unlike messagesDatabase, this database is constructed directly. rssRepository then reaches
     * it through a Provider, the same way messagesRepository reaches its database.
     */
    val rssDatabase by lazy { RssDatabase(globalApplication) }
    val rssRepository: RssRepository by lazy {
        RssRepositoryFactory.create(repositoryModule, Provider { rssDatabase }).get()
    }
    /**
     * Reading this can build messagesRepository and, through its Provider, messagesDatabase;
     * MessagesActivity is the screen that receives it.
     */
    val messageUtils by lazy { MessageUtils(coreComponent, messagesRepository) }
    val glossaryModel by lazy { GlossaryModel(coreComponent) }
    /**
     * Reads coreComponent, profileProvider and analyticsTracker, so it reuses the profile and
     * analytics objects the screens hold; only ShareActivity receives it.
     */
    val shareHelper by lazy { ShareHelper(coreComponent, profileProvider, analyticsTracker) }

    /**
     * Sets the fields shared by the activities below. The session comes through
     * ActivityMembersInjector rather than a direct write, and the other three are plain property
     * writes. The first activity injected pays for building analyticsTracker, permissions and
     * remoteConfig; every later one gets the cached objects.
     */
    private fun injectBaseActivity(activity: BaseActivity) {
        ActivityMembersInjector.injectSession(activity, sessionManager)
        activity.analytics = analyticsTracker
        activity.userPermissions = permissions
        activity.remoteConfig = remoteConfig
    }

    /**
     * Expression-bodied overloads like this give the activity the four common fields from
     * injectBaseActivity and nothing else.
     */
    override fun inject(activity: EmbeddedLoanAppActivity) = injectBaseActivity(activity)
    override fun inject(activity: VOAAccountDetailsActivity) = injectBaseActivity(activity)
    override fun inject(activity: VOARequestFormActivity) = injectBaseActivity(activity)
    override fun inject(activity: VOABouncerActivity) = injectBaseActivity(activity)
    override fun inject(activity: RequestedDocsActivity) = injectBaseActivity(activity)
    override fun inject(activity: LoanListActivity) = injectBaseActivity(activity)
    override fun inject(activity: LoanDetailsActivity) = injectBaseActivity(activity)

    /**
     * Besides the common fields, it receives the same envCache that coreComponent was built from,
     * so the activity and coreComponent see one cache.
     */
    override fun inject(activity: LoanDetailsV2) {
        injectBaseActivity(activity)
        activity.app = globalApplication
        activity.snServiceProvider = coreComponent
        activity.envCache = envCache
    }

    /**
     * Gets the shared loanApplicationRepository and coreComponent on top of the common fields;
     * both are the instances other loan screens hold.
     */
    override fun inject(activity: LoanProgressActivity) {
        injectBaseActivity(activity)
        activity.loanApplicationRepository = loanApplicationRepository
        activity.snServiceProvider = coreComponent
    }

    /**
     * Gets permissions twice: injectBaseActivity writes it to userPermissions and this body writes
     * it to permissions, both the same Permissions instance. Its sessionStorage field receives
     * authTokenStore.
     */
    override fun inject(activity: MessagesActivity) {
        injectBaseActivity(activity)
        activity.picassoUtils = picassoUtils
        activity.profileProvider = profileProvider
        activity.prefs = prefs
        activity.permissions = permissions
        activity.messageUtils = messageUtils
        activity.sessionStorage = authTokenStore
        activity.app = globalApplication
        activity.myLoanActivityResolver = myLoanActivityResolver
    }

    override fun inject(activity: Short1003MainActivity) = injectBaseActivity(activity)
    override fun inject(activity: Short1003GatewayActivity) = injectBaseActivity(activity)

    /**
     * Fields are set through the static setters of EducationActivityBinder instead of property
     * writes; the values are the shared picassoUtils and profileProvider.
     */
    override fun inject(activity: EducationActivity) {
        injectBaseActivity(activity)
        EducationActivityBinder.setPicassoUtils(activity, picassoUtils)
        EducationActivityBinder.setProfileProvider(activity, profileProvider)
    }

    override fun inject(activity: DynamicLinkActivity) = injectBaseActivity(activity)
    override fun inject(activity: VOARefreshErrorPage) = injectBaseActivity(activity)
    override fun inject(activity: DynamicLetterWebViewActivity) = injectBaseActivity(activity)
    /**
     * An empty body builds and sets nothing; the same holds for each other overload written with
     * an empty block.
     */
    override fun inject(dynamicLetterWebView: DynamicLetterWebView) {}

    /**
     * Adds profileProvider, picassoUtils, prefs and a second Permissions reference beside the
     * userPermissions set by injectBaseActivity.
     */
    override fun inject(myLoanActivity: MyLoanActivity) {
        injectBaseActivity(myLoanActivity)
        myLoanActivity.profileProvider = profileProvider
        myLoanActivity.picassoUtils = picassoUtils
        myLoanActivity.prefs = prefs
        myLoanActivity.permissions = permissions
    }

    override fun inject(activity: LoanAppHistoryActivity) = injectBaseActivity(activity)
    override fun inject(activity: SSOActivity) = injectBaseActivity(activity)

    /**
     * The largest set: after the common fields come nineteen assignments, whose reads together
     * build a large part of the graph in one call. The order of these lines does not change which
     * instances are assigned, since each property builds its own dependencies when read. For
     * example, dynamicLinkResolver builds myLoanActivityResolver and scannerUtils builds
     * borrowerContextRepository, whichever runs first.
     */
    override fun inject(ralmeTiaMain: RalmeTiaMain) {
        injectBaseActivity(ralmeTiaMain)
        ralmeTiaMain.app = globalApplication
        ralmeTiaMain.prefs = prefs
        ralmeTiaMain.pushChannelUtils = pushChannelUtils
        ralmeTiaMain.statsUploader = statsUploader
        ralmeTiaMain.sessionUtils = sessionUtils
        ralmeTiaMain.sessionChangeHandler = sessionChangeHandler
        ralmeTiaMain.passcodeUtils = passcodeUtils
        ralmeTiaMain.loanAppsRepository = loanAppsRepository
        ralmeTiaMain.scannerUtils = scannerUtils
        ralmeTiaMain.dynamicLinkResolver = dynamicLinkResolver
        ralmeTiaMain.envCache = envCache
        ralmeTiaMain.appShortcuts = appShortcuts
        ralmeTiaMain.profileProvider = profileProvider
        ralmeTiaMain.snServiceProvider = coreComponent
        ralmeTiaMain.snChatServiceProvider = snChatServiceProvider
        ralmeTiaMain.featureUtils = featureUtils
        ralmeTiaMain.channelSummaryCache = channelSummaryCache
        ralmeTiaMain.picassoUtils = picassoUtils
        ralmeTiaMain.borrowerContextRepository = borrowerContextRepository
    }

    override fun inject(appraisalsActivity: AppraisalsActivity) = injectBaseActivity(appraisalsActivity)
    override fun inject(imagePickerView: ImagePickerView) {}
    override fun inject(activity: CreditReportsActivity) = injectBaseActivity(activity)

    /**
     * Like EducationActivity, the extra fields go through static setters, here on
     * InAppFeedbackActivityInjector, carrying the application and the shared authTokenStore.
     */
    override fun inject(activity: InAppFeedbackWebViewActivity) {
        injectBaseActivity(activity)
        InAppFeedbackActivityInjector.injectApplication(activity, globalApplication)
        InAppFeedbackActivityInjector.injectAuthTokenStore(activity, authTokenStore)
    }

    override fun inject(creditOrderActivity: CreditOrderActivity) = injectBaseActivity(creditOrderActivity)
    override fun inject(creditOrderProgress: CreditOrderProgressActivity) = injectBaseActivity(creditOrderProgress)
    override fun inject(creditOrderChickenOut: CreditOrderChickenOut) = injectBaseActivity(creditOrderChickenOut)
    override fun inject(fragment: ChatListFragment) {}
    override fun inject(activity: ChatActivity) = injectBaseActivity(activity)
    override fun inject(inlineChatActivity: InlineChatActivity) = injectBaseActivity(inlineChatActivity)

    /**
     * Adds prefs and the shared loanApplicationRepository to the common fields.
     */
    override fun inject(activity: OBActivity) {
        injectBaseActivity(activity)
        activity.prefs = prefs
        activity.loanApplicationRepository = loanApplicationRepository
    }

    override fun inject(view: SNFilterDrawer) {}
    override fun inject(bottomSheet: ShareBottomSheet) {}
    override fun inject(fragment: LoanSummaryFragment) {}
    override fun inject(bottomSheet: UploadBottomSheet) {}
    override fun inject(bottomSheet: DetailsBottomSheet) {}
    override fun inject(fragment: ScanDocTypeFragment) {}
    override fun inject(bottomSheet: DocumentBottomSheet) {}
    override fun inject(bottomSheet: TaskBottomSheet) {}
    override fun inject(bottomSheet: ContactsBottomSheet) {}
    override fun inject(bottomSheet: SortBottomSheet) {}
    override fun inject(bottomSheet: ActionsBottomSheet) {}

    override fun inject(activity: HomeActivity) {
        injectBaseActivity(activity)
        activity.contextUtils = contextUtils
        activity.profileProvider = profileProvider
        activity.drawerUtils = drawerUtils
        activity.myLoanActivityResolver = myLoanActivityResolver
        activity.shortcutUtils = shortcutUtils
        activity.picassoUtils = picassoUtils
        activity.linkUtils = linkUtils
        activity.analyticsTracker = analyticsTracker
        // dagger.Lazy is a single-method Java interface, so this lambda becomes its get.
        // SessionUtils is not built here, only when the activity first calls get, and every call
        // returns the component's cached instance.
        activity.sessionUtils = Lazy { sessionUtils }
        activity.updater = Lazy { sessionUpdater }
        activity.wootricUtils = wootricUtils
        activity.homeUtils = homeUtils
        activity.prefs = prefs
    }

    override fun inject(ausActivity: AUSActivity) = injectBaseActivity(ausActivity)
    override fun inject(ausFindingsActivity: AUSFindingsActivity) = injectBaseActivity(ausFindingsActivity)
    override fun inject(activity: TipActivity) = injectBaseActivity(activity)

    /**
     * All three repositories handed over here share one coreComponent, and linkRepository is also
     * the instance inside linkUtils.
     */
    override fun inject(activity: PartnerFlowActivity) {
        injectBaseActivity(activity)
        activity.partnerRepository = partnerRepository
        activity.contactsRepository = contactsRepository
        activity.profileProvider = profileProvider
        activity.linkRepository = linkRepository
    }

    override fun inject(receiver: NotificationClickedReceiver) {}
    override fun inject(receiver: NotificationDismissedReceiver) {}
    override fun inject(receiver: NotificationQuickReplyReceiver) {}
    override fun inject(notificationActivity: NotificationControlActivity) = injectBaseActivity(notificationActivity)
    override fun inject(fragment: ContactActivityFragment) {}
    override fun inject(relatedContactsMainActivity: RelatedContactsMainActivity) = injectBaseActivity(relatedContactsMainActivity)
    override fun inject(activity: RelatedContactsAgentSelectActivity) = injectBaseActivity(activity)
    override fun inject(activity: RelatedContactsOtherPartnerSelectActivity) = injectBaseActivity(activity)

    /**
     * Not routed through injectBaseActivity, so it gets none of the common fields, only the eight
     * set here.
     */
    override fun inject(bottomNav: SNBottomNav) {
        bottomNav.permissions = permissions
        bottomNav.prefs = prefs
        bottomNav.application = globalApplication
        bottomNav.myLoanActivityResolver = myLoanActivityResolver
        bottomNav.contactsActivityResolver = contactsActivityResolver
        bottomNav.customRes = customResources
        bottomNav.snServiceProvider = coreComponent
        // The same ChannelSummaryCache that RalmeTiaMain receives, so whatever one stores in it
        // the other can read.
        bottomNav.channelSummaryCache = channelSummaryCache
    }

    override fun inject(profileActivity: ProfileActivity) {
        injectBaseActivity(profileActivity)
        profileActivity.picassoUtils = picassoUtils
    }

    override fun inject(option: OptionView) {}
    override fun inject(view: ContactRowView) {}
    override fun inject(provider: CallerIDProvider) {}
    override fun inject(drawerLayout: SNDrawerLayout) {}

    /**
     * Both fields are Lazy wrappers, so PushUtils (with PushChannelUtils) and PushTokenUtils are
     * built only when the service first calls get. Receiving this injection builds nothing.
     */
    override fun inject(firebaseMessagingService: FirebaseMessagingService) {
        firebaseMessagingService.pushUtils = Lazy { pushUtils }
        firebaseMessagingService.pushTokenUtils = Lazy { pushTokenUtils }
    }

    override fun inject(activity: PdfViewerActivity) = injectBaseActivity(activity)

    /**
     * Its coreDataStore field receives prefs, the same Prefs object the other screens get as
     * prefs.
     */
    override fun inject(contextPickerActivity: BorrowerContextPickerActivity) {
        injectBaseActivity(contextPickerActivity)
        contextPickerActivity.myLoanActivityResolver = myLoanActivityResolver
        contextPickerActivity.coreDataStore = prefs
    }

    override fun inject(passcodeActivity: PasscodeActivity) = injectBaseActivity(passcodeActivity)
    override fun inject(authenticationMainActivity: AuthenticationMainActivity) = injectBaseActivity(authenticationMainActivity)
    override fun inject(settingsActivity: AppSettingsActivity) = injectBaseActivity(settingsActivity)
    override fun inject(tabbedContactsActivity: TabbedContactsActivity) = injectBaseActivity(tabbedContactsActivity)
    override fun inject(tabbedActivityViewModel: TabbedContactsViewModel) {}
    override fun inject(view: ProfileView) {}
    override fun inject(fragment: LoginFragment) {}
    override fun inject(fragment: ChatThreadFragment) {}
    override fun inject(fragment: VerificationIncomeFragment) {}
    override fun inject(fragment: ScanPageFragment) {}
    override fun inject(fragment: ScanFilterFragment) {}
    override fun inject(fragment: SignUpFragment) {}
    override fun inject(dialog: TwoFactorAuthDialog) {}
    override fun inject(reviewActivity: DocReviewActivity) = injectBaseActivity(reviewActivity)

    override fun inject(activity: ScannerMain) {
        injectBaseActivity(activity)
        activity.scannerUtils = scannerUtils
    }

    override fun inject(fragment: ScanPreviewFragment) {}
    override fun inject(activity: DocRequestActivity) = injectBaseActivity(activity)

    /**
     * Shares scannerUtils with ScannerMain and DocListActivity, and also gets prefs.
     */
    override fun inject(activity: CropActivity) {
        injectBaseActivity(activity)
        activity.scannerUtils = scannerUtils
        activity.prefs = prefs
    }

    override fun inject(activity: CameraActivity) = injectBaseActivity(activity)

    override fun inject(activity: DocListActivity) {
        injectBaseActivity(activity)
        activity.scannerUtils = scannerUtils
    }

    override fun inject(activity: DocSendActivity) = injectBaseActivity(activity)

    /**
     * A block body with the same effect as the expression-bodied overloads: common fields only.
     */
    override fun inject(activity: CreditOrderActivityV2) {
        injectBaseActivity(activity)
    }

    override fun inject(fragment: CreditAuthFragment) {}
    override fun inject(fragment: CreditOrderReportTypeSelectionFragment) {}
    override fun inject(activity: ScannerTipsActivity) = injectBaseActivity(activity)
    override fun inject(chatInputFragment: ChatInputFragment) {}
    override fun inject(fragment: FormSubmitFragment) {}
    override fun inject(fragment: FormQuestionsFragment) {}
    override fun inject(fragment: LoanAppSummaryFragment) {}
    override fun inject(fragment: PropertyFragment) {}
    override fun inject(fragment: IncomeFragment) {}
    override fun inject(fragment: BorrowerInfoFragment) {}
    override fun inject(fragment: ApplicantInfoFragment) {}
    override fun inject(fragment: AssetsFragment) {}
    override fun inject(fragment: DeclarationsFragment) {}
    override fun inject(customFormRequestActivity: CustomFormRequestActivity) = injectBaseActivity(customFormRequestActivity)
    override fun inject(messageEntryView: MessageEntryView) {}
    override fun inject(activityFeedAdapter: ActivityFeedAdapter) {}
    override fun inject(pdfViewerFragmentNew: PdfViewerFragmentNew) {}
    override fun inject(fragment: FragmentActivityFeedMain) {}

    /**
     * A fragment that gets prefs alone, without any of the activity base fields.
     */
    override fun inject(fragment: FragmentActivityFeedTaskPage) {
        fragment.prefs = prefs
    }

    override fun inject(fragment: ActivityFeedAppraisalFragment) {}
    override fun inject(activity: ActivityFeedActivity) = injectBaseActivity(activity)
    override fun inject(bottomSheet: NotesBottomSheet) {}
    override fun inject(bottomSheet: InfoBottomSheet) {}
    override fun inject(bottomSheet: FilterBottomSheet) {}
    override fun inject(bottomSheet: MilestoneBottomSheet) {}
    override fun inject(bottomSheet: StatusBottomSheet) {}
    override fun inject(bottomSheet: OptionsBottomSheet) {}
    override fun inject(bottomSheet: EditBottomSheet) {}
    override fun inject(fragment: FormSectionFragment) {}
    override fun inject(fragment: LoanDocumentsFragment) {}
    override fun inject(fragment: LoanTasksFragment) {}
    override fun inject(fragment: LoanMilestonesFragment) {}
    override fun inject(fragment: LoanTermsFragment) {}
    override fun inject(fragment: LoanContactsFragment) {}
    override fun inject(fragment: ScanUploadFragment) {}
    override fun inject(fragment: ContactsListFragment) {}
    override fun inject(fragment: ContactShareFragment) {}
    override fun inject(fragment: ContactNotesFragment) {}
    override fun inject(fragment: ContactFilterFragment) {}
    override fun inject(fragment: ContactDetailsFragment) {}
    override fun inject(fragment: ContactEditFragment) {}
    override fun inject(fragment: ContactImportFragment) {}
    override fun inject(fragment: FormReviewFragment) {}
    override fun inject(fragment: ContactSearchFragment) {}
    override fun inject(view: CountyView) {}

    /**
     * Receives the shared authTokenStore, the same store coreComponent and permissions were built
     * from.
     */
    override fun inject(devToolsActivity: DevToolsActivity) {
        injectBaseActivity(devToolsActivity)
        devToolsActivity.authTokenStore = authTokenStore
    }

    override fun inject(activity: LicenseActivity) {
        injectBaseActivity(activity)
        activity.profileProvider = profileProvider
    }

    /**
     * A view model injected without base fields: it gets coreComponent and profileProvider, so
     * reading the latter can build the profile chain.
     */
    override fun inject(activityFeedViewModel: ActivityFeedViewModel) {
        activityFeedViewModel.coreComponent = coreComponent
        activityFeedViewModel.profileProvider = profileProvider
    }

    override fun inject(activity: ChooseContactActivity) = injectBaseActivity(activity)
    override fun inject(fragment: PricingResultsFragment) {}
    override fun inject(fragment: PricingScenarioFragment) {}
    override fun inject(fragment: LoanOverviewFragment) {}
    override fun inject(fragment: IntakeFragment) {}
    override fun inject(fragment: DocumentPortalFolderFragment) {}
    override fun inject(activity: RssDetailActivity) = injectBaseActivity(activity)
    override fun inject(activity: ArticlesActivity) = injectBaseActivity(activity)
    override fun inject(fragment: VendorDetailFragment) {}
    override fun inject(fragment: UnifiedShareFlowCustomLinksFragment) {}
    override fun inject(activity: ExpertChooserActivity) = injectBaseActivity(activity)
    override fun inject(fragment: LoanAppReviewFragment) {}
    override fun inject(activity: VOIEActivity) = injectBaseActivity(activity)
    override fun inject(fragment: UnifiedShareFlowMainFragment) {}
    override fun inject(receiver: GlobalEventReceiver) {}
    override fun inject(activity: UnifiedShareFlowActivity) = injectBaseActivity(activity)
    override fun inject(fragment: ContactGroupsFragment) {}
    override fun inject(activity: CustomFormRequestSenderActivity) = injectBaseActivity(activity)
    override fun inject(activity: CalculatorWebActivity) = injectBaseActivity(activity)
    override fun inject(activity: LoanAppDetailsActivity) = injectBaseActivity(activity)
    override fun inject(fragment: DocumentPortalMainFragment) {}
    override fun inject(helper: ChatNotificationHelper) {}
    override fun inject(activity: LetterGenerationMainActivity) = injectBaseActivity(activity)
    override fun inject(fragment: UnifiedShareFlowAppCustomizeFragment) {}
    override fun inject(fragment: TwoFactorCodeFragment) {}
    override fun inject(fragment: RssListFragment) {}
    override fun inject(fragment: PricingDetailsFragment) {}
    override fun inject(activity: MyLoanBouncerActivity) = injectBaseActivity(activity)
    override fun inject(worker: BackgroundWorker) {}
    override fun inject(view: DashboardTaskView) {}
    override fun inject(activity: BorrowerTaskActivity) = injectBaseActivity(activity)
    override fun inject(fragment: UpdatesFragment) {}
    override fun inject(activity: SocialLinkActivity) = injectBaseActivity(activity)
    override fun inject(fragment: ChatParticipantsFragment) {}
    override fun inject(fragment: VerificationStatusFragment) {}
    override fun inject(activity: LetterGenerationFinishActivity) = injectBaseActivity(activity)
    override fun inject(fragment: ContactInviteFragment) {}
    override fun inject(fragment: VendorReviewsFragment) {}
    override fun inject(fragment: ChatAttachmentsFragment) {}
    override fun inject(fragment: InsightsFragment) {}
    override fun inject(fragment: EmploymentFragment) {}
    override fun inject(fragment: VendorListFragment) {}
    override fun inject(fragment: FlowReviewFragment) {}
    override fun inject(adapter: LoanListAdapter) {}
    override fun inject(adapter: RssFeedAdapter) {}
    override fun inject(fragment: BorrowerDashboardMainFragment) {}
    override fun inject(fragment: UnifiedShareFlowSettingsFragment) {}
    override fun inject(syncManager: ChatSyncManager) {}
    override fun inject(fragment: MessageThreadFragment) {}
    override fun inject(fragment: VerificationEmploymentFragment) {}
    override fun inject(sender: ChatMessageSender) {}
    override fun inject(view: DocumentPortalFolderView) {}
    override fun inject(fragment: NavigationMenuFragment) {}

    /**
     * Reading linkUtils and shareHelper here can build profileProvider, linkRepository and
     * analyticsTracker. screenshotUtils receives drawerUtils, the object HomeActivity holds as
     * drawerUtils.
     */
    override fun inject(activity: ShareActivity) {
        injectBaseActivity(activity)
        activity.snServiceProvider = coreComponent
        activity.prefs = prefs
        activity.loanApplicationRepository = loanApplicationRepository
        activity.homeUtils = homeUtils
        activity.screenshotUtils = drawerUtils
        activity.picassoUtils = picassoUtils
        activity.linkUtils = linkUtils
        activity.shareHelper = shareHelper
    }

    override fun inject(fragment: BorrowerDashboardLoanDetailsFragment) {}
    override fun inject(adapter: LoanDocsAdapter) {}
    override fun inject(fragment: BorrowerDashboardFolderFragment) {}
    override fun inject(view: DashboardLoanCardView) {}
    override fun inject(view: LoanCardView) {}
    override fun inject(fragment: CoreFragment) {}

    /**
     * This fragment and ProfileLinksFragment each get only the shared picassoUtils.
     */
    override fun inject(fragment: ProfileInfoFragment) {
        fragment.picassoUtils = picassoUtils
    }

    override fun inject(fragment: ProfileLinksFragment) {
        fragment.picassoUtils = picassoUtils
    }

    /**
     * Gets loanRequestUtils, whose first read also builds loanApplicationRepository and, through
     * it, coreComponent if needed.
     */
    override fun inject(viewModel: LoanDetailsV2ViewModel) {
        viewModel.loanRequestUtils = loanRequestUtils
    }

    override fun inject(fragment: UnifiedShareFlowAgentSelectionFragment) {}
    override fun inject(view: CalculatorWebView) {}
    override fun inject(adapter: VendorListAdapter) {}
    override fun inject(fragment: UpdateDetailFragment) {}
    override fun inject(fragment: PdfPageFragment) {}
    override fun inject(fragment: VerificationSummaryFragment) {}
    override fun inject(fragment: BorrowerDashboardLoanProgressFragment) {}
    override fun inject(activity: DocumentPortalActivity) = injectBaseActivity(activity)
    override fun inject(fragment: ContactLoansFragment) {}
    override fun inject(activity: EsignActivity) = injectBaseActivity(activity)
    override fun inject(fragment: NavigationHeaderFragment) {}
    override fun inject(fragment: VendorSearchFragment) {}
    override fun inject(fragment: ReportsFragment) {}
    override fun inject(activity: NewMyLoanActivity) = injectBaseActivity(activity)
    override fun inject(fragment: UnifiedShareFlowContactInfoSelectFragment) {}
    override fun inject(view: PasscodeKeypadView) {}
    override fun inject(activity: VOAViewerActivity) = injectBaseActivity(activity)
    override fun inject(activity: NewsActivity) = injectBaseActivity(activity)
    override fun inject(view: ActivityFeedItemView) {}
    override fun inject(view: ContactHeaderView) {}
    override fun inject(view: ContactAvatarView) {}

    /**
     * Uses GlossaryActivityBinder's static setter for glossaryModel, which is built from
     * coreComponent on first read.
     */
    override fun inject(activity: GlossaryActivity) {
        injectBaseActivity(activity)
        GlossaryActivityBinder.setGlossaryModel(activity, glossaryModel)
    }

    override fun inject(view: DocumentPortalFileView) {}
    override fun inject(view: BorrowerTaskWebView) {}
    override fun inject(fragment: ForgotPasswordFragment) {}
    override fun inject(bottomSheet: PickerBottomSheet) {}
    override fun inject(observer: AppLifecycleObserver) {}
    override fun inject(fragment: VerificationConsentFragment) {}
    /**
     * The dashboard activity gets only the common base fields, while the dashboard fragments
     * injected nearby get nothing from this component.
     */
    override fun inject(activity: BorrowerDashboardActivity) = injectBaseActivity(activity)
    override fun inject(fragment: BorrowerDashboardCompletedTasksFragment) {}
}
