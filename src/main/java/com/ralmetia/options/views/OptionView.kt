/*
 * A plain FrameLayout; @JvmOverloads adds a context-only constructor beside the one used for XML
 * inflation.
 */
package com.ralmetia.options.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class OptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
