/*
 * The decoration measures a view that is never added to the view tree and paints it straight onto
 * the list's canvas. getItemOffsets pads the last adapter item by the view's height. onDraw then
 * paints the view just below the last child on screen.
 */
package com.ralmetia.feed.view

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws an empty-state view under a list's last row (or at its top when it has none), leaving room
 * for it, while [shown] holds.
 */
class EmptyStateDecorations private constructor(private val emptyStateView: View) : RecyclerView.ItemDecoration() {
    /**
     * When false, the decoration reserves no space and draws nothing.
     */
    var shown = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only position itemCount-1 gets the offset. A row being removed reports NO_POSITION and
        // is skipped. With zero items no row asks, so nothing is reserved.
        if (shown && position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.bottom = measuredHeight(parent)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!shown) return
        val height = measuredHeight(parent)
        val lastChild = if (parent.childCount > 0) parent.getChildAt(parent.childCount - 1) else null
        // The view's top is the last child's bottom plus its bottom margin, for example 900 + 16 =
        // 916.
        val top = lastChild?.let { it.bottom + (it.layoutParams as RecyclerView.LayoutParams).bottomMargin } ?: parent.paddingTop
        emptyStateView.layout(parent.paddingLeft, 0, parent.width - parent.paddingRight, height)
        canvas.save()
        // View.draw paints at the canvas origin, so the translate positions the view, and
        // save/restore keeps the shift off later drawing.
        canvas.translate(parent.paddingLeft.toFloat(), top.toFloat())
        emptyStateView.draw(canvas)
        canvas.restore()
    }

    private fun measuredHeight(parent: RecyclerView): Int {
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        // The width is exact and clamped at 0, while the height is unbounded, so the content sets
        // the height. This runs again in every pass.
        emptyStateView.measure(
            View.MeasureSpec.makeMeasureSpec(maxOf(width, 0), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return emptyStateView.measuredHeight
    }

    /** Builds the decoration for a list. */
    class Builder internal constructor() {
        private var emptyStateView: View? = null

        fun setEmptyStateView(view: View) = apply { emptyStateView = view }

        /**
         * requireNotNull throws if setEmptyStateView was never called.
         */
        fun build(): RecyclerView.ItemDecoration = EmptyStateDecorations(requireNotNull(emptyStateView))
    }

    companion object {
        fun builder(@Suppress("UNUSED_PARAMETER") recyclerView: RecyclerView) = Builder()
    }
}
