package com.ralmetia.core.services

import com.google.firebase.messaging.RemoteMessage
import com.ralmetia.GlobalApplication
import com.ralmetia.push.models.PushTokenResult
import com.ralmetia.push.utils.PushTokenUtils
import com.ralmetia.push.utils.PushUtils
import g4.a
import javax.inject.Inject

open class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    @Inject lateinit var pushUtils: a<PushUtils>
    @Inject lateinit var pushTokenUtils: a<PushTokenUtils>

    override fun onCreate() {
        super.onCreate()
        // Injection happens only here, so the lateinit providers must not be touched before
        // onCreate.
        GlobalApplication.Companion.appComponent().injectMessagingService(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception from handling the push data is passed to o4.a.a.b and swallowed, so one
        // payload cannot crash the service.
        try {
            super.onMessageReceived(remoteMessage)
            pushUtils.get().handlePushData(remoteMessage.data)
        } catch (e: Exception) {
            o4.a.a.b(e)
            return
        }
    }

    /**
     * Update failures go to o4.a.a::b; successful results are not acted on.
     */
    override fun onNewToken(token: String) {
        pushTokenUtils.get().updatePushToken(token)
                .subscribe(this::handleTokenResult, o4.a.a::b)
    }

    private fun handleTokenResult(result: PushTokenResult) {
    }
}
