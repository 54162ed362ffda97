package com.ralmetia.feedback

import android.app.Activity
import android.app.AlertDialog
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.loans.client.R

/**
 * The in-app satisfaction survey (one 0-10 "would you recommend" question), asked once, on the
 * screen attached after the user's [VISITS_BEFORE_SURVEY]th visit. The answer is recorded with the
 * app's analytics; no survey service is involved.
 */
class WootricUtils(private val prefs: Prefs, private val analytics: AnalyticsTracker) {
    fun attach(activity: Activity) {
        if (prefs.getBoolean(PrefKey.SURVEY_DONE)) return
        val visits = prefs.getLong(PrefKey.SURVEY_VISITS) + 1
        prefs.putLong(PrefKey.SURVEY_VISITS, visits)
        if (visits < VISITS_BEFORE_SURVEY) return
        prefs.putBoolean(PrefKey.SURVEY_DONE, true)
        val scores = (0..10).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(R.string.survey_question)
            .setItems(scores) { _, score -> analytics.logEventWithParams("survey_answered", mapOf("score" to score)) }
            .setNegativeButton(R.string.survey_not_now) { _, _ -> analytics.logEvent("survey_declined") }
            .show()
    }

    private companion object {
        const val VISITS_BEFORE_SURVEY = 5L
    }
}
