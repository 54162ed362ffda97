package com.ralmetia.core.services

import com.google.firebase.messaging.RemoteMessage
import com.ralmetia.GlobalApplication
import com.ralmetia.device.model.PushTokenResult
import com.ralmetia.push.utils.PushTokenUtils
import com.ralmetia.push.utils.PushUtils
import dagger.Lazy
import javax.inject.Inject
import timber.log.Timber

open class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    @Inject lateinit var pushUtils: Lazy<PushUtils>
    @Inject lateinit var pushTokenUtils: Lazy<PushTokenUtils>

    override fun onCreate() {
        super.onCreate()
        // Injection happens only here, so the lateinit providers must not be touched before
        // onCreate.
        GlobalApplication.appComponent().inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception from handling the push data is passed to Timber.e and swallowed, so one
        // payload cannot crash the service.
        try {
            super.onMessageReceived(remoteMessage)
            pushUtils.get().handlePushData(remoteMessage.data)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Update failures go to Timber.e; successful results are not acted on.
     */
    override fun onNewToken(token: String) {
        pushTokenUtils.get().updatePushToken(token)
                .subscribe(this::handleTokenResult, Timber::e)
    }

    private fun handleTokenResult(result: PushTokenResult) {
    }
}
