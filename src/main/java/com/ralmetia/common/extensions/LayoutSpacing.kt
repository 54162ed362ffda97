package com.ralmetia.common.extensions

import android.view.View

/*
 * Spacing of a card in a list, in pixels: start and end margins for the card on its own, top and
 * bottom margins between cards, and extra space under the last one.
 */

fun View.setSingleLayoutSpacing(px: Int) = updateMargins {
    it.marginStart = px
    it.marginEnd = px
}

fun View.setTopGlobalLayoutSpacing(px: Int) = updateMargins { it.topMargin = px }

fun View.setBottomGlobalLayoutSpacing(px: Int) = updateMargins { it.bottomMargin = px }

fun View.setLastLayoutSpacing(px: Int) = updateMargins { it.bottomMargin += px }

/** Raises the view above its neighbours with a small shadow. */
fun View.elevate() {
    elevation = ELEVATION_DP.dpToPxF(resources)
}

private const val ELEVATION_DP = 4f
