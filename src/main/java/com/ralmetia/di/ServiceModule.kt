/*
 * Builds a new ProfileProvider from the six values passed in, forwarding them to its constructor
 * in the same order; the class holds no state, so each call returns a separate instance, and the
 * method is open for subclasses to replace.
 */
package com.ralmetia.di

import com.ralmetia.GlobalApplication
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.core.data.Prefs
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.profile.cache.ProfileCache
import com.ralmetia.profile.provider.ProfileProvider

open class ServiceModule {

    open fun provideProfileProvider(
            application: GlobalApplication,
            prefs: Prefs,
            sessionStorage: AuthTokenStore,
            picassoUtils: PicassoUtils,
            serviceProvider: CoreComponent,
            profileCache: ProfileCache
    ): ProfileProvider {
        return ProfileProvider(application, prefs, sessionStorage, picassoUtils, serviceProvider, profileCache)
    }
}
