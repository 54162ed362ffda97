package com.ralmetia.share.data

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Renders the share flow's state onto views each time it changes, while their owner lives. */
class ShareViewBinder(private val state: LiveData<*>, private val render: (View) -> Unit) {
    fun observe(owner: LifecycleOwner, views: List<View>) {
        state.observe(owner) { views.forEach(render) }
    }

    fun bind(owner: LifecycleOwner, view: View) = observe(owner, listOf(view))
}
