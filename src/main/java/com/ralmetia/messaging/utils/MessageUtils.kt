package com.ralmetia.messaging.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.messages.data.MessagesRepository
import com.ralmetia.messaging.models.Message
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Collections

/**
 * The user's messages: fetches them from the server into the local store that the list pages
 * from, and sends the viewed and read state back. Errors are logged; the list shows what is
 * stored.
 */
class MessageUtils(private val coreComponent: CoreComponent, private val repository: MessagesRepository) {

    /** How many of the user's messages are unread. */
    class Counts(val count: Int)

    private val mutableCounts = MutableLiveData<Counts>()
    val counts: LiveData<Counts> = mutableCounts

    private val viewedGuids = Collections.synchronizedSet(HashSet<String>())

    @Volatile
    private var lastMarkedRead: List<String> = emptyList()

    fun refresh() {
        coreComponent.getLoanApi().getMessages()
            .subscribe({ messages ->
                repository.replaceAll(messages)
                mutableCounts.postValue(Counts(messages.count { !it.read }))
            }, Timber::e)
    }

    /** Tells the server once that the user has seen the message. */
    fun markViewed(message: Message) {
        if (message.viewed || !viewedGuids.add(message.guid)) return
        coreComponent.getLoanApi().markMessagesViewed(arrayOf(message.guid))
            .andThen(Completable.fromAction { repository.setViewed(message.guid) })
            .subscribe({}, { error ->
                viewedGuids.remove(message.guid)
                Timber.e(error)
            })
    }

    fun markRead(messages: List<Message>) {
        val guids = messages.filter { !it.read }.map { it.guid }
        if (guids.isNotEmpty()) setRead(guids, true).subscribe({}, Timber::e)
    }

    /** Marks every unread message read; undoMarkAllRead makes the same ones unread again. */
    fun markAllRead() {
        Single.fromCallable { repository.unreadGuids() }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { guids ->
                lastMarkedRead = guids
                setRead(guids, true)
            }
            .subscribe({}, Timber::e)
    }

    fun undoMarkAllRead() {
        val guids = lastMarkedRead
        lastMarkedRead = emptyList()
        setRead(guids, false)
            .andThen(Single.fromCallable { repository.unreadGuids().size })
            .subscribe({ unread -> mutableCounts.postValue(Counts(unread)) }, Timber::e)
    }

    fun clearCounts() {
        mutableCounts.postValue(Counts(0))
    }

    private fun setRead(guids: List<String>, read: Boolean): Completable {
        val api = coreComponent.getLoanApi()
        val request = if (read) api.markMessagesRead(guids.toTypedArray()) else api.markMessagesUnread(guids.toTypedArray())
        return request.andThen(Completable.fromAction { repository.setRead(guids, read) })
    }
}
