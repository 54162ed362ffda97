package com.ralmetia.auth.utils

import android.content.Intent
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.controllers.RalmeTiaMain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Reacts to the session changing: when a sign-in completes, on whichever screen, the app starts
 * over at the splash, which routes the new user to their home screen.
 */
class SessionChangeHandler(private val app: GlobalApplication, private val sessionUtils: SessionUtils) {
    private var registration: Disposable? = null

    /** Starts listening; once per run of the app. */
    @Synchronized
    fun register() {
        if (registration != null) return
        registration = sessionUtils.sessionStarts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                app.startActivity(
                    Intent(app, RalmeTiaMain::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("SKIP_SPLASH_ANIM", true)
                )
            }
    }
}
