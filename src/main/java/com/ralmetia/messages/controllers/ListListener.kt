package com.ralmetia.messages.controllers

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralmetia.messaging.models.Message

/**
 * Keeps the list at its top when a new list arrives while the user is looking at the top, so
 * messages added above the first row come into view instead of being scrolled past.
 */
class ListListener(private val layoutManager: LinearLayoutManager) : AsyncPagedListDiffer.PagedListListener<Message> {
    override fun onCurrentListChanged(previousList: PagedList<Message>?, currentList: PagedList<Message>?) {
        if (previousList != null && layoutManager.findFirstVisibleItemPosition() <= 0) {
            layoutManager.scrollToPosition(0)
        }
    }
}
