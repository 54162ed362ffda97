/*
 * Runs the launch screen. While a splash animation plays, it injects dependencies off the main
 * thread, reads any PDF handed in and checks the session. It then routes to a passcode screen, a
 * document sender, a shortcut target, chat or a resolved home link, or it shows sign-in buttons
 * driven by auth attempts. Intents sent through intentSubject start nothing until startSplashTimer
 * subscribes after the animation, but document sending, shortcuts and the expired restart call
 * startActivity directly. Signed-in users with no document or shortcut get a two-stage load before
 * launchNextScreen picks the destination.
 */
package com.ralmetia.auth.controllers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.test.espresso.idling.CountingIdlingResource

import borrowercontext.BorrowerContextRepository
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.toInput
import com.apollographql.apollo.coroutines.await
import com.ralmetia.GlobalApplication
import com.ralmetia.ViewIds
import com.ralmetia.auth.models.AuthAction
import com.ralmetia.auth.models.AuthAttempt
import com.ralmetia.auth.utils.DynamicLinkResolver
import com.ralmetia.auth.utils.EnvCache
import com.ralmetia.auth.utils.PasscodeUtils
import com.ralmetia.auth.utils.SessionChangeHandler
import com.ralmetia.auth.utils.SessionUtils
import com.ralmetia.auth.views.SplashShapeAnimation
import com.ralmetia.auth.views.ThemedSplashView
import com.ralmetia.proto.HeaderMessage
import com.ralmetia.calc.controllers.CalculatorWebActivity
import com.ralmetia.chat.controllers.ChatActivity
import com.ralmetia.chat.controllers.ChatActivityStandalone
import com.ralmetia.chat.utils.ChannelSummaryCache
import com.ralmetia.chat.utils.SNChatServiceProvider
import com.ralmetia.common.apollo.BorrowerContextMapper
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.dialogs.ProgressDialog
import com.ralmetia.di.activity.FeatureUtils
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.common.stats.StatsUploader
import com.ralmetia.common.utils.SettingsUtils
import com.ralmetia.common.utils.TextViewUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.core.views.SNProgressBar
import com.ralmetia.scans.model.DocData
import com.ralmetia.loans.client.activities.LoanListActivity
import com.ralmetia.loans.client.activities.NewMyLoanActivity
import com.ralmetia.loans.client.data.LoanAppsRepository
import com.ralmetia.loans.client.themed.R
import com.ralmetia.loans.client.utils.AppShortcuts
import com.ralmetia.loans.client.utils.BackgroundTask
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loans.client.utils.ThemeUtils
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.profile.provider.ProfileProvider
import com.ralmetia.push.utils.PushChannelUtils
import com.ralmetia.scanner.controllers.DocSendActivity
import com.ralmetia.scanner.controllers.ScannerMain
import com.ralmetia.scanner.utils.ScannerUtils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.UnicastSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable

import org.json.JSONException
import timber.log.Timber

class RalmeTiaMain : BaseActivity() {
    /**
     * The PDF to send comes from a share intent's stream, the launch extras or the saved state.
     * When it is set, a signed-in user with scanner access goes to DocSendActivity instead of
     * home, and the document is forwarded to the passcode screen.
     */
    private var docData: DocData? = null
    private var appShortcut: String? = null
    /**
     * Set only by applyBorrowerContext when the borrower context check maps to null, and passed to
     * dynamicLinkResolver.resolveIntent in launchNextScreen.
     */
    private var noBorrowerContext = false

    @Inject
    lateinit var app: GlobalApplication

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var pushChannelUtils: PushChannelUtils

    @Inject
    lateinit var statsUploader: StatsUploader

    @Inject
    lateinit var sessionUtils: SessionUtils

    @Inject
    lateinit var sessionChangeHandler: SessionChangeHandler

    @Inject
    lateinit var passcodeUtils: PasscodeUtils

    @Inject
    lateinit var loanAppsRepository: LoanAppsRepository

    @Inject
    lateinit var scannerUtils: ScannerUtils

    @Inject
    lateinit var dynamicLinkResolver: DynamicLinkResolver

    @Inject
    lateinit var envCache: EnvCache

    @Inject
    lateinit var appShortcuts: AppShortcuts

    @Inject
    lateinit var profileProvider: ProfileProvider

    @Inject
    lateinit var snServiceProvider: CoreComponent

    @Inject
    lateinit var snChatServiceProvider: SNChatServiceProvider

    @Inject
    lateinit var featureUtils: FeatureUtils

    @Inject
    lateinit var channelSummaryCache: ChannelSummaryCache

    @Inject
    lateinit var picassoUtils: PicassoUtils

    /**
     * Espresso idling counter: tests wait while its count is above zero. onCreate and routeToHome
     * increment it, and the splash timer, load completion, load error and session check error
     * decrement it. The null-safe calls do nothing when no resource is set.
     */
    var mSplashLoader: CountingIdlingResource? = null
        private set

    @Inject
    lateinit var borrowerContextRepository: BorrowerContextRepository

    /**
     * Subscription to the auth attempt stream, kept apart so it can be cancelled on its own when a
     * new observation starts or when an attempt carries a pending action.
     */
    private var authDisposable: Disposable? = null

    /**
     * Request code matched in onActivityResult: a RESULT_OK reply goes home, and any other reply
     * reopens the passcode screen.
     */
    private val REQUEST_CODE_AUTH = 1
    /**
     * Request code for DocSendActivity; whatever it returns, this activity finishes.
     */
    private val REQUEST_CODE_DOC_SEND = 2
    /**
     * Queue of navigation intents. A UnicastSubject buffers items until its single observer
     * subscribes, so intents emitted during the session checks wait for startSplashTimer and then
     * start in order. Only one subscription is allowed.
     */
    private val intentSubject: UnicastSubject<Intent> = UnicastSubject.create()

    /**
     * Length in milliseconds of the fade-in and of each splash shape animation; the splash timer
     * fires 200 ms after it, at 1700 ms.
     */
    private val SPLASH_DURATION = 1500L

    /**
     * Maps an APP_SHORTCUT extra to the screen it opens. A value not in the map is treated as no
     * shortcut and goes through the normal home load. Built lazily on first read.
     */
    val classMappings: Map<String, Class<out BaseActivity>> by lazy {
        mapOf(
            "SHORTCUT_CALC" to CalculatorWebActivity::class.java,
            "SHORTCUT_SCANNER" to ScannerMain::class.java,
            "SHORTCUT_LO_LOANS" to LoanListActivity::class.java,
            "SHORTCUT_BORROWER_MY_LOAN" to NewMyLoanActivity::class.java
        )
    }

    /**
     * Cold completable: the coroutine body runs each time the completable is subscribed. That
     * happens only from buildLoadCompletable after injection, so the lateinit fields it reads are
     * set by then.
     */
    private val borrowerContextCheckCompletable: Completable = rxCompletable {
        // Users without the loan_context feature skip the check and complete at once, leaving
        // noBorrowerContext false.
        if (!userPermissions.hasFeature("loan_context")) {
            return@rxCompletable
        }

        borrowerContextRepository = BorrowerContextRepository.getInstance(app)
        // Takes the first stored context value and stops collecting, so the query uses the context
        // as it stands now.
        val borrowerContext = borrowerContextRepository.observeBorrowerContext().first()
        // The stored guid goes to at most one of loanGuid or loanAppGuid, chosen by context type,
        // and the other is sent absent; any other type sends both absent. Example: a LOAN_APP
        // context sends its guid as loanAppGuid and no loanGuid.
        val response = snServiceProvider.apolloService.query(
            BorrowerContextCheckQuery(
                appUserGuid = userPermissions.currentContact().guid.toInput(),
                loanGuid = if (borrowerContext.contextType == HeaderMessage.ContextType.LOAN) borrowerContext.guid.toInput() else Input.absent(),
                loanAppGuid = if (borrowerContext.contextType == HeaderMessage.ContextType.LOAN_APP) borrowerContext.guid.toInput() else Input.absent()
            )
        ).await()

        // The mapped result is saved, or it marks noBorrowerContext when it maps to null.
        applyBorrowerContext(BorrowerContextMapper.toBorrowerContext(response))
    }

    /**
     * Shows the button for a present action and hides it for a null one.
     */
    private fun bindToAction(
        button: Button,
        authAttempt: AuthAttempt,
        authAction: AuthAction?
    ) {
        if (authAction != null) {
            button.visibility = View.VISIBLE
            button.isEnabled = true
            button.text = authAction.label
            // On click the button disables itself and shows the progress bar, so the same attempt
            // is not submitted twice. The action's key and value are written into the attempt's
            // params before submission.
            button.setOnClickListener { v ->
                button.isEnabled = false
                (findViewById<View>(ViewIds.progressBar) as SNProgressBar).visibility = View.VISIBLE

                authAttempt.params.put(authAction.key, authAction.value)
                sessionUtils.submitAuthAttempt(authAttempt)
            }
        } else {
            button.visibility = View.GONE
        }
    }

    /**
     * Builds a new fade from transparent to opaque over SPLASH_DURATION with easing out; each
     * caller gets its own instance.
     */
    private fun createFadeInAnimation(): Animation {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.duration = SPLASH_DURATION
        return animation
    }

    /**
     * Load completion and load error end the same way, so a failed refresh still leaves the splash
     * and opens the next screen.
     */
    private fun onLoadComplete() {
        mSplashLoader?.decrement()
        launchNextScreen()
    }

    /**
     * The error itself is not used; navigation goes on exactly as on success.
     */
    private fun onInitError(e: Throwable) {
        mSplashLoader?.decrement()
        launchNextScreen()
    }

    /**
     * Tapping the splash image shows or hides the version text.
     */
    private fun onVersionClick(v: View) {
        val textView = findViewById<View>(ViewIds.versionText) as TextView
        ViewUtils.toggleVisibility(textView)
    }

    /**
     * Predicate for onErrorComplete in onCreate: it logs the injection error and returns true, so
     * the failure completes the task and onInitReady is still reached.
     */
    private fun handleInitError(e: Throwable): Boolean {
        e.printStackTrace()
        analytics.logException(e)

        return true
    }

    /**
     * Runs once background injection completes. It starts app-wide services, then works out
     * docData: a share intent loads the streamed file first, and otherwise the extras or saved
     * state supply it. Each path ends in loadSessionAndRoute, except a shared file that fails to
     * load, which shows a message and finishes.
     */
    private fun onInitReady(savedInstanceState: Bundle?) {
        app.initialize()
        sessionChangeHandler.register()
        statsUploader.uploadPending()
        pushChannelUtils.createChannels()
        Timber.d(envCache.currentEnvironment())

        if (intent.action != null && intent.action == Intent.ACTION_SEND) { // shared pdf from another app
            // A share intent without a stream skips loading and routes straight away with no
            // document.
            val path: Uri =
                intent.getParcelableExtra(Intent.EXTRA_STREAM) ?: return loadSessionAndRoute()
            // The progress dialog stays up while the file is read, and both outcomes dismiss it.
            val dialog = ProgressDialog.show(this)
            addDisposable(scannerUtils.loadDocData(this, path).subscribe(
                { docData ->
                    this.docData = docData
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    loadSessionAndRoute()
                }
            ) { error ->
                dialog.dismiss()
                // A file that is not a PDF and a SecurityException each get their own message. Any
                // other error is printed, logged to analytics and gets a generic message. All
                // three cases finish the activity.
                if (error is ScannerUtils.NotAPdfException) {
                    val message = getString(R.string.file_must_be_pdf)
                    TextViewUtils.showMessage(this, message)
                    finish()
                } else if (error is SecurityException) {
                    val message = getString(R.string.cant_send_locked_doc)
                    TextViewUtils.showMessage(this, message)
                    finish()
                } else {
                    error.printStackTrace()
                    analytics.logException(error)
                    val message = getString(R.string.problem_loading_file)
                    TextViewUtils.showMessage(this, message)
                    finish()
                }
            })
        } else { // check if need to send a pdf
            // Extras from the launching intent win; saved state is read only when the extras hold
            // no document.
            docData =
                DocData.fromExtras(intent.extras)
            if (docData == null && savedInstanceState != null) {
                docData = DocData.fromExtras(savedInstanceState)
            }
            loadSessionAndRoute()
        }
    }

    /**
     * Picks the screen after a finished home load and queues it. An intent with an init extra goes
     * to chat, or to the standalone variant when channel_guid is present, carrying all launch
     * extras. Otherwise the dynamic link resolver chooses, told whether the borrower context check
     * found none.
     */
    private fun launchNextScreen() {
        appShortcuts.update()

        val next = if (intent.hasExtra("init")) {
            Intent(
                this,
                if (intent.hasExtra("channel_guid")) {
                    ChatActivityStandalone::class.java
                } else {
                    ChatActivity::class.java
                }
            ).apply { replaceExtras(intent) }
        } else {
            dynamicLinkResolver.resolveIntent(this, noBorrowerContext)
        }

        intentSubject.onNext(next)
    }

    /**
     * Queues the passcode screen with the document, if any, and any channel_guid from the launch
     * intent. The initial state is AUTHENTICATION_REQUIRED when a passcode exists and
     * PASSCODE_RESET when it does not.
     */
    private fun launchPasscode() {
        val passcode = Intent(this, PasscodeActivity::class.java)

        // The docDataIncluded flag is set only when document extras were actually added.
        docData?.apply {
            addToIntent(passcode)
            passcode.putExtra("docDataIncluded", true)
        }

        if (passcodeUtils.hasPasscode()) {
            passcode.putExtra(
                "initialAuthenticationState",
                PasscodeActivity.AuthenticationState.AUTHENTICATION_REQUIRED.name
            )
        } else {
            passcode.putExtra(
                "initialAuthenticationState",
                PasscodeActivity.AuthenticationState.PASSCODE_RESET.name
            )
        }

        // pass channel_guid
        if (intent.hasExtra("channel_guid")) {
            passcode.putExtra("channel_guid", intent.getStringExtra("channel_guid"))
        }

        intentSubject.onNext(passcode)
    }

    /**
     * Collects the second-stage loads: the chat connection and channel summaries when chatEnabled
     * is on, and the borrower context check for app users. mergeDelayError runs them together and
     * reports an error only after all have finished. With none to run, an already completed
     * Completable is returned.
     */
    private fun buildLoadCompletable(): CompletableSource {
        return mutableListOf<CompletableSource>().apply {
            if (userPermissions.hasFeature("chatEnabled")) {
                add(snChatServiceProvider.connect())
                add(channelSummaryCache.refresh())
            }

            if (userPermissions.isAppUser()) {
                add(borrowerContextCheckCompletable)
            }
        }.let { completables ->
            if (completables.isEmpty()) {
                Completable.complete()
            } else {
                Completable.mergeDelayError(completables)
            }
        }
    }

    /**
     * With a valid session, a required passcode comes before home.
     */
    private fun routeAfterSessionCheck() {
        if (passcodeUtils.isPasscodeRequired()) {
            launchPasscode()
        } else {
            routeToHome()
        }
    }

    /**
     * Signed-out path: shows a short sign-in toast to scanner users who arrived with a document,
     * refreshes shortcuts and starts watching auth attempts, which drive the sign-in buttons.
     */
    private fun handleNotAuthenticated() {
        if (docData != null) {
            // force the user to login
            if (userPermissions.hasFeature("user_has_scanner")) {
                Toast.makeText(
                    this,
                    getString(R.string.must_register_or_sign_in),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        appShortcuts.update()
        observeAuthAttempts()
    }

    /**
     * The result is the outcome of checkSession, and true routes the user as signed in.
     */
    private fun onSessionChecked(result: Boolean) {
        if (result) {
            routeAfterSessionCheck()
        } else {
            handleNotAuthenticated()
        }
    }

    /**
     * When the check itself fails, a locally stored session still counts, so hasSession() true
     * routes as signed in and anything else shows sign-in.
     */
    private fun onSessionCheckError(e: Throwable) {
        mSplashLoader?.decrement()

        e.printStackTrace()
        analytics.logException(e)

        if (sessionUtils.hasSession()) {
            routeAfterSessionCheck()
        } else {
            handleNotAuthenticated()
        }
    }

    /**
     * Colors, orients and sets the alpha of one splash shape, then runs its scale animation for
     * SPLASH_DURATION. Any exception is printed and swallowed, so one shape cannot stop the rest
     * of onCreate.
     */
    private fun animateSplashShape(
        splashView: ThemedSplashView,
        orientation: Int,
        @ColorRes colorRes: Int,
        xScale: Float = 1.0f,
        yScale: Float,
        alpha: Float = 1.0f
    ) {
        try {
            splashView.applyColor(colorRes, this)
            splashView.orientation = orientation
            splashView.alpha = alpha
            val animation: Animation = SplashShapeAnimation(splashView, xScale, yScale)
            animation.duration = SPLASH_DURATION
            splashView.startAnimation(animation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends App Opened with company fields and the current contact guid. Each role guid is filled
     * only when the user holds that role and is an empty string otherwise. Example: for a partner,
     * partner_guid is the contact guid, while servicer_profile_guid and app_user_guid are empty.
     */
    @Throws(IOException::class, JSONException::class)
    private fun trackAppOpened(profile: LOProfile) {
        val companyId = profile.companyId()
        val map = mapOf(
            "company_id" to companyId,
            "company_name" to profile.companyName(),
            "servicer_profile_guid" to if (userPermissions.isServicer()) userPermissions.currentContact()
                .guid else "",
            "partner_guid" to if (userPermissions.isPartner()) userPermissions.currentContact().guid else "",
            "app_user_guid" to if (userPermissions.isAppUser()) userPermissions.currentContact().guid else ""
        )
        analytics.trackUserEvent("App Opened", userPermissions.currentContact().guid, map)
    }

    /**
     * Ends the splash: shows the progress bar unless the sign-in buttons are already up, then
     * subscribes to intentSubject on the main thread, which releases any buffered navigation
     * intent. It must run only once per activity, because a UnicastSubject accepts a single
     * observer.
     */
    private fun startSplashTimer() {
        mSplashLoader?.decrement()
        val authButtons = findViewById<View>(ViewIds.authButtonsLayout) as LinearLayout
        if (authButtons.visibility != View.VISIBLE) {
            (findViewById<View>(ViewIds.progressBar) as SNProgressBar).visibility = View.VISIBLE
        }

        addDisposable(intentSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { intent: Intent -> startActivity(intent) })
    }

    /**
     * Starts authentication and replaces any earlier subscription, so one observer handles
     * attempts. Attempts are handled on the main thread because they change views.
     */
    private fun observeAuthAttempts() {
        sessionUtils.startAuthentication()
        if (authDisposable != null && !authDisposable!!.isDisposed) {
            authDisposable!!.dispose()
        }
        authDisposable = sessionUtils.authAttempts().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authAttempt: AuthAttempt -> handleAuthAttempt(authAttempt) }
            ) { error: Throwable -> showError(error) }
        addDisposable(authDisposable!!)
    }

    /**
     * Subscribes to the session check; success and failure each lead on to routing.
     */
    private fun loadSessionAndRoute() {
        addDisposable(
            sessionUtils.checkSession(false).subscribe(
                { result: Boolean -> onSessionChecked(result) }
            ) { e: Throwable -> onSessionCheckError(e) }
        )
    }

    /**
     * Each attempt has three outcomes. Expired clears the session and auth state and restarts this
     * activity. A pending action stops observing and queues the authentication screen. Otherwise
     * the sign-in buttons, privacy link and watermark are shown for the attempt's actions.
     */
    private fun handleAuthAttempt(authAttempt: AuthAttempt) {
        Timber.d("Processing auth on thread " + Thread.currentThread().name)

        if (authAttempt.status == "expired") {
            sessionUtils.clearSession()
            sessionUtils.clearAuthState()
            // The restart is started directly, not through intentSubject.
            startActivity(Intent(this, RalmeTiaMain::class.java))
            finish()
        } else if (authAttempt.pendingAction != null) {
            // stop observing further auth attempts
            authDisposable?.apply {
                if (!isDisposed) {
                    dispose()
                }
            }
            val authMainIntent = Intent(this, AuthenticationMainActivity::class.java)
            intentSubject.onNext(authMainIntent)
        } else {
            (findViewById<View>(ViewIds.progressBar) as SNProgressBar).visibility = View.INVISIBLE
            (findViewById<View>(ViewIds.authButtonsLayout) as LinearLayout).apply {
                animation = createFadeInAnimation()
                visibility = View.VISIBLE
            }
            // A blank privacy URL hides the link. A non-blank one fades in and, on each tap, logs
            // two analytics events and opens the URL in a viewer.
            if (!authAttempt.privacyPolicyUrl.isBlank()) {
                (findViewById<View>(ViewIds.privacyPolicyText) as TextView).apply {
                    visibility = View.VISIBLE
                    animation = createFadeInAnimation()
                    setOnClickListener { v: View? ->
                        analytics.logEventWithParams(
                            "privacy_policy",
                            mapOf("link" to authAttempt.privacyPolicyUrl)
                        )
                        analytics.logEvent("ONBOARD_privacy_policy_viewed")
                        val privacyUrl = Uri.parse(authAttempt.privacyPolicyUrl)
                        startActivity(Intent(Intent.ACTION_VIEW, privacyUrl))
                    }
                }
            } else {
                (findViewById<View>(ViewIds.privacyPolicyText) as TextView).visibility = View.GONE
            }
            if (authAttempt.showWatermark) { // show watermark
                (findViewById<View>(ViewIds.watermark) as ImageView).visibility = View.VISIBLE
            }
            // The primary and secondary buttons each bind to their own action, and a missing
            // actions object hides both.
            bindToAction(
                findViewById<View>(ViewIds.primaryBtn) as Button,
                authAttempt,
                authAttempt.actions?.primary
            )
            bindToAction(
                findViewById<View>(ViewIds.secondaryBtn) as Button,
                authAttempt,
                authAttempt.actions?.secondary
            )
        }
    }

    /**
     * Home route for a signed-in user. A pending document with scanner access opens
     * DocSendActivity, and a known shortcut opens its mapped screen directly. Otherwise a
     * two-stage load runs before launchNextScreen queues the next screen.
     */
    private fun routeToHome() {
        analytics.logEvent("app_opened")
        analytics.logEvent("ONBOARD_app_opened")

        // read sn watermark
        if (userPermissions.hasFeature("sn_watermark_enabled")) {
            (findViewById<View>(ViewIds.watermark) as ImageView).visibility = View.VISIBLE
        }
        // Saved settings are restored before any screen is opened.
        SettingsUtils.restore(prefs.getSavedSettings())

        // Either the scanner feature or the canUseScanner permission is enough.
        if (docData != null
            && (userPermissions.hasFeature("user_has_scanner") || userPermissions.canUseScanner())
        ) { // go to the scanner if prompted to
            val doc = Intent(this, DocSendActivity::class.java)
            docData!!.addToIntent(doc)
            doc.putExtra(DocSendActivity.docDataIncludedKey(), true)
            startActivityForResult(doc, REQUEST_CODE_DOC_SEND)
        } else {
            val shortcut = intent.getStringExtra("APP_SHORTCUT")
            appShortcut = shortcut
            // A shortcut this version has no screen for, such as a stale pinned one, starts as usual.
            if (shortcut == null || shortcut !in classMappings) {
                val calls = mutableListOf<Completable>()

                calls.add(Completable.complete())

                // The profile is fetched fresh only when its last update is more than 12 hours
                // old. Example: an update 13 hours ago is below now minus 12 hours, so
                // shouldRefreshProfile is true; one 5 hours ago gives false.
                val shouldRefreshProfile =
                    prefs.getLong(PrefKey.LAST_PROFILE_UPDATE) < System.currentTimeMillis() - TimeUnit.HOURS.toMillis(
                        12
                    )
                calls.add(
                    profileProvider.loadProfile(shouldRefreshProfile).flatMapCompletable { profile: LOProfile ->
                        trackAppOpened(profile)
                        // Image preload errors are printed and completed, so a failed image does
                        // not fail the profile step. Errors from loading the profile or from
                        // tracking still do.
                        picassoUtils.preloadProfileImages(profile).onErrorComplete { e: Throwable ->
                            e.printStackTrace()
                            true
                        }
                    }
                )

                if (userPermissions.isAppUser()) {
                    calls.add(loanAppsRepository.refreshLoanApps())
                }

                calls.add(featureUtils.refreshFeatures())

                if (userPermissions.isServicer()) {
                    calls.add(featureUtils.refreshServicerFeatures())
                }

                // Counted as pending for tests until onLoadComplete or onInitError runs.
                mSplashLoader?.apply { increment() }
                // The first stage runs all calls together and waits for every one, holding errors
                // until all finish; an error there skips the second stage. defer builds the second
                // stage only after the first, so its feature and role checks run after the
                // refreshes. Any error ends in onInitError.
                addDisposable(
                    Completable.mergeDelayError(calls).andThen(
                        Completable.defer { buildLoadCompletable() }
                    )
                        .subscribe(
                            { onLoadComplete() },
                            { e: Throwable -> onInitError(e) })
                )
            } else {
                // perform an app shortcut action via a deep link
                val shortCutExtras = intent.getStringArrayExtra("APP_SHORTCUT_EXTRAS")

                // Logs the shortcut id, then opens its screen with the shortcut extras forwarded.
                analytics.logEvent(shortcut)

                val openIntent = Intent(
                    this,
                    classMappings[shortcut]
                ).putExtra(
                    "APP_SHORTCUT_EXTRAS",
                    shortCutExtras
                )

                startActivity(openIntent)
            }
        }
    }

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    /**
     * Handles returns from the auth request and from document sending. super is called afterward
     * for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                routeToHome()
            } else {
                launchPasscode()
            }
        } else if (requestCode == REQUEST_CODE_DOC_SEND) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Base setup goes through initActivity instead of a direct super.onCreate call, hence the lint
     * suppression.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState, false)
        setContentLayout(R.layout.splash, true)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        (findViewById<View>(ViewIds.authButtonsLayout) as LinearLayout).visibility =
            View.INVISIBLE
        (findViewById<View>(ViewIds.splashImage) as ImageView).apply {
            setImageDrawable(ThemeUtils.getThemedDrawable(this@RalmeTiaMain, R.drawable.splash_img))
        }
        (findViewById<View>(ViewIds.versionText) as TextView).text = "21.9.1"
        (findViewById<View>(ViewIds.splashImage) as ImageView).apply {
            setOnClickListener { v: View -> onVersionClick(v) }
        }

        // Held until startSplashTimer decrements it.
        mSplashLoader?.apply { increment() }

        // With SKIP_SPLASH_ANIM the timer starts at once. Otherwise four shapes and the image
        // animate, and the timer is posted for SPLASH_DURATION plus 200 ms, which is 1700 ms.
        if (intent.getBooleanExtra("SKIP_SPLASH_ANIM", false)) {
            startSplashTimer()
        } else {
            animateSplashShape(
                findViewById<View>(ViewIds.shape1) as ThemedSplashView,
                2,
                R.color.splash_shape1,
                1.0f,
                .045f,
                1.0f
            )
            animateSplashShape(
                findViewById<View>(ViewIds.shape2) as ThemedSplashView,
                2,
                R.color.splash_shape2,
                1.0f,
                .06f,
                0.5f
            )
            animateSplashShape(
                findViewById<View>(ViewIds.shape3) as ThemedSplashView,
                4,
                R.color.splash_shape3,
                1.0f,
                .02f,
                0.5f
            )
            animateSplashShape(
                findViewById<View>(ViewIds.shape4) as ThemedSplashView,
                4,
                R.color.splash_shape4,
                1.0f,
                .005f,
                1.0f
            )
            (findViewById<View>(ViewIds.splashImage) as ImageView).animation = createFadeInAnimation()
            (findViewById<View>(ViewIds.shape4) as ThemedSplashView)
                .postDelayed({ startSplashTimer() }, SPLASH_DURATION + 200)
        }

        // inject in the background, then start routing
        addDisposable(
            BackgroundTask.run {
                // Injection runs through BackgroundTask off the main thread, and onInitReady
                // follows when the task completes.
                injectComponent(GlobalApplication.appComponent())
            }
                .onErrorComplete { e: Throwable -> handleInitError(e) }
                .subscribe { onInitReady(savedInstanceState) })
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Saved state replaces docData after a restore, and it can set docData to null.
        docData = DocData.fromExtras(savedInstanceState)
    }

    /**
     * The document is written before super, so it survives recreation and is read back in
     * onRestoreInstanceState or onInitReady.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        docData?.apply {
            writeToBundle(savedInstanceState)
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Called from the borrower context check coroutine. A non-null context is saved to the
     * repository, and null only sets noBorrowerContext, which launchNextScreen later passes on.
     */
    suspend fun applyBorrowerContext(borrowerContext: HeaderMessage?) {
        borrowerContextRepository = BorrowerContextRepository.getInstance(app)

        if (borrowerContext != null) {
            borrowerContextRepository.saveBorrowerContext(borrowerContext)
        } else {
            noBorrowerContext = true
        }
    }

    companion object
}
