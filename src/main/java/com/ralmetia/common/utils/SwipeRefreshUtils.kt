package com.ralmetia.common.utils

import com.ralmetia.loans.client.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object SwipeRefreshUtils {
    /** The spinner in the app's theme color. */
    fun applyStyle(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color)
    }
}
