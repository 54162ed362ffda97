package com.ralmetia.loans.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Lets the pages a screen hosts tell it when one starts loading (opened) and when it is ready to
 * be seen (closed), so the screen can keep its content hidden until every page is ready.
 */
class NavigationViewModel : ViewModel() {
    private val opened = MutableLiveData<Boolean>()
    val pageOpened: LiveData<Boolean> = opened

    private val closed = MutableLiveData<Boolean>()
    val pageClosed: LiveData<Boolean> = closed

    fun openPage() {
        opened.value = true
    }

    fun closePage() {
        closed.value = true
    }
}
