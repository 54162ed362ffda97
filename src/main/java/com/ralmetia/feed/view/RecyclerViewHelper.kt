/*
 * Removes a RecyclerView's EmptyStateDecorations, or sets their shown flag. It finds them by
 * scanning the list's item decorations by index.
 */
package com.ralmetia.feed.view

import androidx.recyclerview.widget.RecyclerView

/** Shows, hides and removes the empty-state decorations of a list. */
object RecyclerViewHelper {
    fun removeEmptyState(recyclerView: RecyclerView) {
        emptyStates(recyclerView).forEach(recyclerView::removeItemDecoration)
    }

    fun updateEmptyState(recyclerView: RecyclerView, shown: Boolean) {
        emptyStates(recyclerView).forEach { it.shown = shown }
        // Forces a redraw so the new flag takes effect at once.
        recyclerView.invalidateItemDecorations()
    }

    private fun emptyStates(recyclerView: RecyclerView) =
        (0 until recyclerView.itemDecorationCount).map(recyclerView::getItemDecorationAt).filterIsInstance<EmptyStateDecorations>()
}
