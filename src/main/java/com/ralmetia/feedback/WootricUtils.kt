package com.ralmetia.feedback

import android.app.Activity
import com.ralmetia.di.dashboard.AnalyticsTracker

/**
 * Attaches the in-app satisfaction survey to a screen. The survey service is outside this build
 * and can't be had here, so attaching only records with the app's analytics that the survey was
 * offered on that screen.
 */
class WootricUtils(private val analytics: AnalyticsTracker) {
    fun attach(activity: Activity) {
        analytics.logEventWithParams("survey_offered", mapOf("screen" to activity.javaClass.simpleName))
    }
}
