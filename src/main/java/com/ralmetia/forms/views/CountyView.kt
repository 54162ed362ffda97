/*
 * A plain FrameLayout with constructors both for code and for XML inflation.
 */
package com.ralmetia.forms.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CountyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
