package com.ralmetia.di.session

import com.ralmetia.auth.utils.AuthTokenStore

/** The signed-in user's session: whether there is one, and when it was last started. */
class SessionManager(private val authTokenStore: AuthTokenStore) {
    var startedAt: Long = 0L
        private set

    fun isActive(): Boolean = authTokenStore.isAuthenticated()

    fun start() {
        startedAt = System.currentTimeMillis()
    }
}
