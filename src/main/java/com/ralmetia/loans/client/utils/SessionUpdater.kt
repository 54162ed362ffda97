package com.ralmetia.loans.client.utils

import com.ralmetia.auth.utils.SessionUtils
import com.ralmetia.di.activity.FeatureUtils
import io.reactivex.Completable

/** Brings the signed-in session up to date with the server: the user, then their feature flags. */
class SessionUpdater(private val featureUtils: FeatureUtils) {
    fun session(): Update = Update()

    /** One update of the session; after [refresh] the server is asked even if it confirmed the session before. */
    inner class Update {
        private var force = false

        fun refresh(): Update = apply { force = true }

        /** Fails when the server no longer has the session. */
        fun withSession(sessionUtils: SessionUtils): Completable =
            sessionUtils.checkSession(force).flatMapCompletable { valid ->
                if (valid) featureUtils.refreshFeatures() else Completable.error(IllegalStateException("The session has ended"))
            }
    }
}
