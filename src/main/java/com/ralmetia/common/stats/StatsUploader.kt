/*
 * Takes the analytics events the tracker holds pending and posts them to the loan API in one
 * request, logging either the count sent or the error.
 */
package com.ralmetia.common.stats

import com.ralmetia.di.core.CoreComponent
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.di.stats.StatsCollectRequest
import timber.log.Timber

/** Sends the analytics records gathered so far to the server. */
class StatsUploader(private val coreComponent: CoreComponent, private val analyticsTracker: AnalyticsTracker) {
    fun uploadPending() {
        val events = analyticsTracker.takePending()
        // With nothing pending, no request is made.
        if (events.isEmpty()) return
        coreComponent.getLoanApi().collectStats(StatsCollectRequest(events))
            .subscribe({ Timber.d("sent %d stats", events.size) }, { Timber.e(it) })
    }
}
