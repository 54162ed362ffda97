package com.ralmetia.common.utils

import com.ralmetia.GlobalApplication
import timber.log.Timber

/** Records a link that could not be opened, with the screen it was opened from. */
object LinkErrorLogger {
    fun log(url: String, source: String) {
        Timber.w("Could not open %s from %s", url, source)
        GlobalApplication.appComponent().analyticsTracker
            .logEventWithParams("link_error", mapOf("url" to url, "source" to source))
    }
}
