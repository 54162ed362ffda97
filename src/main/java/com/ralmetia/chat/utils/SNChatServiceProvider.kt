package com.ralmetia.chat.utils

import io.reactivex.Completable

/**
 * The app's connection to the chat service. The chat service is an outside service that this
 * build does not have: connect() completes at once and no chat server is reached.
 */
class SNChatServiceProvider {
    fun connect(): Completable = Completable.complete()
}
