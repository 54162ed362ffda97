package com.ralmetia.loans.client.utils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs work off the main thread. */
object BackgroundTask {
    /** Runs the block on an io thread when subscribed; completes (or fails) on the main thread. */
    fun run(block: () -> Unit): Completable =
        Completable.fromAction(block)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
