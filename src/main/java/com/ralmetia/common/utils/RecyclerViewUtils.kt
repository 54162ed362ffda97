/*
 * Sets up a RecyclerView as a list of rows with vertical dividers between them.
 */
package com.ralmetia.common.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

object RecyclerViewUtils {
    /** A list of rows separated by dividers. */
    fun configure(recyclerView: RecyclerView) {
        // Fixed size tells the list that item changes never change its own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
    }
}
