package com.ralmetia.common.utils

import android.content.Context
import android.widget.Toast
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

object TextViewUtils {
    /** Shows a short message over the current screen. */
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** Shows the text, or hides the view when there is none. */
    fun setTextOrHide(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setCount(textView: TextView, count: Int) {
        textView.text = count.toString()
    }

    /** Runs the action on the main thread after the delay, unless the activity is finishing by then. */
    fun runDelayed(activity: Activity, delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isFinishing) action()
        }, delayMillis)
    }
}
