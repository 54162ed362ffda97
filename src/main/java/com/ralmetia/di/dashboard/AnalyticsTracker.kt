package com.ralmetia.di.dashboard

import android.os.Bundle
import com.ralmetia.GlobalApplication
import com.ralmetia.di.core.CoreComponent
import timber.log.Timber

/**
 * Records the screens and events the user goes through, and the errors they hit. The records wait
 * here until the stats upload sends them to the server.
 */
class AnalyticsTracker(private val app: GlobalApplication, private val core: CoreComponent) {
    private val pending = mutableListOf<Map<String, Any?>>()

    fun logEvent(name: String) = record("event", name, emptyMap())

    fun logEvent(name: String, params: Bundle) =
        record("event", name, params.keySet().associateWith { params.get(it) })

    fun logEventWithParams(name: String, params: Map<String, Any?>) = record("event", name, params)

    fun trackUserEvent(name: String, userGuid: String, params: Map<String, Any?>) =
        record("event", name, params + ("user_guid" to userGuid))

    fun logScreen(name: String) = record("screen", name, emptyMap())

    fun logException(error: Throwable) {
        Timber.e(error)
        record("error", error.javaClass.simpleName, mapOf("message" to error.message))
    }

    /** Hands over the records not yet sent, and forgets them. */
    @Synchronized
    fun takePending(): List<Map<String, Any?>> = pending.toList().also { pending.clear() }

    @Synchronized
    private fun record(kind: String, name: String, params: Map<String, Any?>) {
        Timber.d("%s %s %s", kind, name, params)
        pending.add(mapOf("kind" to kind, "name" to name, "params" to params))
    }
}
