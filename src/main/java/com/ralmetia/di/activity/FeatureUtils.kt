package com.ralmetia.di.activity

import com.ralmetia.auth.models.User
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.di.core.CoreComponent
import io.reactivex.Completable

/**
 * Keeps the signed-in user's feature flags on the device, as the server gives them with the user
 * (GET /app_api/v1/user); Permissions reads them from there.
 */
class FeatureUtils(
    private val coreComponent: CoreComponent,
    private val prefs: Prefs,
    private val authTokenStore: AuthTokenStore
) {
    /** Stores the user's own flags, and the app settings (RemoteConfig) the server gives with them. */
    fun refreshFeatures(): Completable = refresh(PrefKey.FEATURES) { user ->
        prefs.putStringSet(PrefKey.REMOTE_CONFIG, user.remoteConfig.map { "${it.key}=${it.value}" }.toSet())
        user.features
    }

    /** Stores the flags a loan officer has from their company. */
    fun refreshServicerFeatures(): Completable = refresh(PrefKey.SERVICER_FEATURES) { it.servicerFeatures }

    private fun refresh(key: PrefKey, features: (User) -> List<String>): Completable {
        if (!authTokenStore.isAuthenticated()) return Completable.complete()
        return coreComponent.getLoanApi().getUser()
            .doOnSuccess { user -> prefs.putStringSet(key, features(user).toSet()) }
            .ignoreElement()
    }
}
