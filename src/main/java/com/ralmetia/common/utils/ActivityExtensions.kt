package com.ralmetia.common.utils

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes

fun Activity.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Inflates a layout without attaching it, for the caller to add where it belongs. */
fun Activity.inflate(@LayoutRes layout: Int): View = layoutInflater.inflate(layout, null, false)

fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Shows a short message over the anchor view until it is touched outside or times out. */
fun Activity.showTooltip(anchor: View, message: String) {
    val text = TextView(this).apply {
        text = message
        setPadding(32, 24, 32, 24)
        setBackgroundColor(0xEE333333.toInt())
        setTextColor(0xFFFFFFFF.toInt())
    }
    val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
    popup.isOutsideTouchable = true
    popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    anchor.postDelayed({ if (!isFinishing) popup.dismiss() }, 3000)
}
