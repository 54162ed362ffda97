package com.ralmetia.core.controllers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.models.User
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.common.utils.ActivityUtils
import com.ralmetia.common.utils.hideKeyboard
import com.ralmetia.di.ActivityInjector
import com.ralmetia.di.activity.ActivityBase
import com.ralmetia.di.config.RemoteConfig
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.Link
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Base of the app's screens: injects itself through the app component when created, keeps the
 * Rx subscriptions it is given until it is destroyed, and offers the toolbar, analytics, the
 * user's permissions and error display to its screens.
 */
abstract class BaseActivity : ActivityBase() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var userPermissions: Permissions

    @Inject
    lateinit var remoteConfig: RemoteConfig

    private val disposables = CompositeDisposable()

    abstract fun injectComponent(appComponent: ActivityInjector)

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
    }

    /**
     * The work of onCreate: with inject false the screen injects itself later, as the splash does
     * in the background.
     */
    fun initActivity(savedInstanceState: Bundle?, inject: Boolean) {
        super.onCreate(savedInstanceState)
        if (inject) {
            injectComponent(GlobalApplication.appComponent())
        }
    }

    fun setContentLayout(@LayoutRes layoutRes: Int, fullScreen: Boolean) {
        setContentView(layoutRes)
        if (fullScreen) {
            supportActionBar?.hide()
        }
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun toolbarBuilder(): ToolbarBuilder = ToolbarBuilder(this)

    fun showError(error: Throwable) {
        analytics.logException(error)
        Toast.makeText(this, error.message ?: error.javaClass.simpleName, Toast.LENGTH_LONG).show()
    }

    /**
     * Gives, once the flags are read, whether a custom tab this screen opens closes itself when
     * the user leaves it (flag custom_tab_auto_close).
     */
    fun createCustomTabService(): Single<Boolean> =
        Single.fromCallable { userPermissions.hasFeature("custom_tab_auto_close") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun currentUser(): User = userPermissions.currentContact()

    /** Opens the link's page in a browser, as a custom tab where the browser offers them. */
    fun launchLink(link: Link, withChromeTab: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
        if (withChromeTab) {
            intent.putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_app_for_action, Toast.LENGTH_SHORT).show()
        }
    }

    /** Gives, when subscribed, whether the device is online to open a link. */
    fun createOkResult(): Single<Boolean> = Single.fromCallable { ActivityUtils.isOnline(this) }

    /** Opens the link if [ok], else says that the device is offline. */
    fun handleLinkOutcome(link: Link, ok: Boolean) {
        if (ok) launchLink(link, true) else Toast.makeText(this, ActivityUtils.offlineMessage(this), Toast.LENGTH_SHORT).show()
    }

    /** A screen's request to the server has started: the keyboard is put away for its result. */
    fun onRequestStarted() {
        hideKeyboard()
    }

    fun hideKeyboard() {
        currentFocus?.let { hideKeyboard(it) }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
