package com.ralmetia.snui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralmetia.GlobalApplication

/**
 * Avatar: shows the person's initials, and their photo over them once it has loaded.
 */
class SNUIAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val initials = TextView(context).apply { gravity = Gravity.CENTER }
    private val photo = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(initials, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(photo, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the initials of [name] (first, last), then the photo at [url] if there is one. */
    fun showAvatar(url: String?, name: Pair<String?, String?>) {
        setName(name.first.orEmpty(), "", name.second.orEmpty())
        if (!url.isNullOrBlank()) GlobalApplication.appComponent().picassoUtils.load(url).into(photo)
    }

    /** Shows the initials of the first and last non-blank name parts, without a photo. */
    fun setName(first: String, middle: String, last: String) {
        // The loader shows an image only while the view's tag is still its URL.
        photo.tag = null
        photo.setImageDrawable(null)
        val parts = listOf(first, middle, last).filter { it.isNotBlank() }
        val shown = if (parts.size > 2) listOf(parts.first(), parts.last()) else parts
        initials.text = shown.joinToString("") { it.trim().take(1).uppercase() }
    }
}
