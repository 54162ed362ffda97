package com.ralmetia.chat.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.chat.models.ChannelSummary
import io.reactivex.Completable

/**
 * The summaries of the user's chat channels (for the unread badge). The chat service is an outside
 * service that this build does not have: a refresh completes at once and there are no summaries.
 */
class ChannelSummaryCache {
    private val summaries = emptyList<ChannelSummary>()
    private val updates = MutableLiveData<Boolean>()

    fun refresh(): Completable = Completable.fromAction { updates.postValue(false) }

    fun summaries(): List<ChannelSummary> = summaries

    /** Tells when a refresh ended, with whether the summaries changed. */
    fun updates(): LiveData<Boolean> = updates
}
