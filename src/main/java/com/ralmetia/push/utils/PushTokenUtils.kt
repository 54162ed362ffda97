package com.ralmetia.push.utils

import com.ralmetia.device.model.PushTokenResult
import com.ralmetia.di.core.CoreComponent
import io.reactivex.Single

/** Registers the device's push token with the server for the signed-in user. */
class PushTokenUtils(private val coreComponent: CoreComponent) {
    fun updatePushToken(token: String): Single<PushTokenResult> = coreComponent.getLoanApi().registerToken(token)
}
