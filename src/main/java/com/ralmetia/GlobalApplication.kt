package com.ralmetia

import android.app.Application
import com.ralmetia.di.AppComponent
import timber.log.Timber

/** The app: it creates the DI component that the screens inject themselves from. */
open class GlobalApplication : Application() {
    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        component = AppComponent(this)
    }

    /** App-wide set-up that the first screen runs once it is injected; repeat calls do nothing. */
    fun initialize() {
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    /** Marks the start of the signed-in user's session on a screen that shows their data. */
    fun startSession() {
        component.sessionManager.start()
    }

    companion object {
        private lateinit var instance: GlobalApplication

        fun appComponent(): AppComponent = instance.component
    }
}
