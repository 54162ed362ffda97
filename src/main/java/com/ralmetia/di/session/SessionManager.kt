package com.ralmetia.di.session

/** The signed-in user's session: when it was last started. */
class SessionManager {
    var startedAt: Long = 0L
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }
}
