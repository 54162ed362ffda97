package com.ralmetia.common.extensions

import android.view.View
import android.view.ViewGroup

/*
 * Spacing of a card in a list, in pixels: start and end margins for the card on its own, top and
 * bottom margins between cards, and extra space under the last one.
 */

fun View.setSingleLayoutSpacing(px: Int) = updateSpacing {
    it.marginStart = px
    it.marginEnd = px
}

fun View.setTopGlobalLayoutSpacing(px: Int) = updateSpacing { it.topMargin = px }

fun View.setBottomGlobalLayoutSpacing(px: Int) = updateSpacing { it.bottomMargin = px }

fun View.setLastLayoutSpacing(px: Int) = updateSpacing { it.bottomMargin += px }

/** Raises the view above its neighbours with a small shadow. */
fun View.elevate() {
    elevation = ELEVATION_DP * resources.displayMetrics.density
}

private const val ELEVATION_DP = 4

private fun View.updateSpacing(update: (ViewGroup.MarginLayoutParams) -> Unit) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    update(params)
    layoutParams = params
}
