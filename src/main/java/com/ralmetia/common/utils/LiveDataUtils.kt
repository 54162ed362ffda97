package com.ralmetia.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.util.extensions.safeSetValue

object LiveDataUtils {
    /** Sets the value of a LiveData the owner exposes read-only; posts it when off the main thread. */
    fun <T> update(liveData: LiveData<T>, value: T) {
        (liveData as MutableLiveData<T>).safeSetValue(value)
    }
}
