/*
 * Gives server-facing view models the app's core component and one CompositeDisposable.
 * Subscriptions passed to addDisposable are disposed in onCleared, once the view model's owner is
 * gone for good.
 */
package com.ralmetia.core.controllers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ralmetia.GlobalApplication
import com.ralmetia.di.core.CoreComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Base of the view models that reach the server: its services, and subscriptions kept until cleared. */
abstract class SNBaseViewModel(app: Application) : AndroidViewModel(app) {
    val snServiceProvider: CoreComponent = GlobalApplication.appComponent().coreComponent

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Only logs the error through Timber; nothing is shown to the user.
     */
    fun handleError(error: Throwable) {
        Timber.e(error)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
