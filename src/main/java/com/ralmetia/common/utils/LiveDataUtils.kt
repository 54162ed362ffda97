package com.ralmetia.common.utils

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    /** Sets the value of a LiveData the owner exposes read-only; posts it when off the main thread. */
    fun <T> update(liveData: LiveData<T>, value: T) {
        val mutable = liveData as MutableLiveData<T>
        if (Looper.myLooper() == Looper.getMainLooper()) mutable.value = value else mutable.postValue(value)
    }
}
