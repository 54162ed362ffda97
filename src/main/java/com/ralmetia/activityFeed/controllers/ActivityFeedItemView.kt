/*
 * Builds one row view in code and fills it from a feed item. The row holds a vertical pair of text
 * views, and bind sets their text according to the item's kind.
 */
package com.ralmetia.activityFeed.controllers

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ralmetia.activityFeed.models.ActivityTask
import com.ralmetia.activityFeed.models.AggregatedLoanTask
import com.ralmetia.activityFeed.models.FeedItem
import com.ralmetia.loans.client.R

/** A row of the activity feed: a task's title and subtitle, an aggregated task's title and count, or a row still loading. */
class ActivityFeedItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        // The same padding from resources goes on all four sides of the inner layout, not on the
        // row itself.
        val padding = resources.getDimensionPixelSize(R.dimen.af_row_padding)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(subtitleView)
        })
        // The width fills the list, and the height follows the two lines of text.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(item: FeedItem?) {
        when (item) {
            is ActivityTask -> {
                titleView.text = item.title
                subtitleView.text = item.subtitle
            }
            is AggregatedLoanTask -> {
                titleView.text = item.title
                // getQuantityString picks the plural form for totalCount and also formats the
                // number in, so a count of 3 chooses the form for 3 and shows 3.
                subtitleView.text = resources.getQuantityString(R.plurals.af_task_count, item.totalCount, item.totalCount)
            }
            else -> {
                // Covers null, which is the adapter's loading placeholder, and any other kind of
                // item. The subtitle is emptied so that a reused row does not keep old text.
                titleView.setText(R.string.af_loading)
                subtitleView.text = ""
            }
        }
    }
}
