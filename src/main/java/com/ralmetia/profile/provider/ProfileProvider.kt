package com.ralmetia.profile.provider

import com.ralmetia.GlobalApplication
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.profile.cache.ProfileCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The app's loan officer profile (GET /app_api/v1/profile.json): the signed-in user's cached one,
 * or the server's when there is none or the caller forces it; a loaded profile is cached and its
 * time kept under LAST_PROFILE_UPDATE.
 */
class ProfileProvider(
    private val app: GlobalApplication,
    private val prefs: Prefs,
    private val authTokenStore: AuthTokenStore,
    @Suppress("UNUSED_PARAMETER") picassoUtils: PicassoUtils,
    private val core: CoreComponent,
    private val cache: ProfileCache
) {
    /**
     * The profile, on the main thread. With the [contactId] of another loan officer, that
     * officer's profile from the user's contacts instead.
     */
    fun loadProfile(force: Boolean, contactId: ContactId? = null): Observable<LOProfile> {
        val user = authTokenStore.getValue(AuthTokenStore.GUID).orEmpty()
        val cached = if (force) null else cache.get(user)
        val own = if (cached != null) Observable.just(cached) else core.getLoanApi().getAuthenticatedProfile(
            appVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty(),
            customAppId = "",
            groupId = "",
            appId = app.packageName,
            activationCode = ""
        ).toObservable().doOnNext {
            cache.put(user, it)
            prefs.putLong(PrefKey.LAST_PROFILE_UPDATE, System.currentTimeMillis())
        }
        val profile = if (contactId == null) own else own.flatMap { mine ->
            if (mine.contactId == contactId.copy(phone = null)) Observable.just(mine)
            else core.getLoanApi().getContacts().toObservable().map { contacts ->
                LOProfile(contacts.servicers.first { it.contact.id == contactId.id })
            }
        }
        return profile.observeOn(AndroidSchedulers.mainThread())
    }
}
