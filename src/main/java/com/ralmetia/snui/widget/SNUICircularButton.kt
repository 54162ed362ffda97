/*
 * Compound view that stacks an icon above a centred label. Its setters forward straight to those
 * two children, while enable() and disable() change the enabled flag and the opacity together.
 */
package com.ralmetia.snui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Round icon with a label under it. A disabled button is dimmed and ignores clicks.
 */
class SNUICircularButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setLabel(text: String) {
        label.text = text
    }

    fun setImageDrawable(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }

    fun enable() {
        isEnabled = true
        alpha = 1f
    }

    /**
     * Alpha drops to 0.4 here and only enable() restores it to 1, so toggling isEnabled alone
     * would leave the look out of step.
     */
    fun disable() {
        isEnabled = false
        alpha = DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
