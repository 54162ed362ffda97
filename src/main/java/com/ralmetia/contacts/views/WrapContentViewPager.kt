/*
 * Measures every page at the pager's width with no limit on height, then fixes the pager's own
 * height to that of the tallest page. This lets a page taller than the others set the height for
 * all of them.
 */
package com.ralmetia.contacts.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that is as tall as its tallest page, so it can sit inside a scrolling layout.
 */
class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var tallest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, unbounded)
            tallest = maxOf(tallest, child.measuredHeight)
        }
        // If no page reports a height, for example before any page has been added, the parent's
        // height spec is passed on unchanged.
        val heightSpec = if (tallest > 0) MeasureSpec.makeMeasureSpec(tallest, MeasureSpec.EXACTLY) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
