package com.ralmetia.common.utils

import android.view.View
import androidx.cardview.widget.CardView

object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Shows a hidden view, hides a shown one. */
    fun toggleVisibility(view: View) {
        if (view.visibility == View.VISIBLE) hide(view) else show(view)
    }

    /** Hides the view but keeps its space in the layout. */
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** The look of the app's list cards: rounded corners and a light shadow. */
    fun styleCard(card: CardView) {
        val density = card.resources.displayMetrics.density
        card.radius = 8 * density
        card.cardElevation = 2 * density
        card.useCompatPadding = true
    }
}
