package com.ralmetia.util.extensions

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets the value on the main thread, or posts it there from any other thread. */
fun <T> MutableLiveData<T>.safeSetValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
