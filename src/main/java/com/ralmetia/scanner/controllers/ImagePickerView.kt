/*
 * A FrameLayout with no behaviour of its own, inflatable from XML through the two-argument
 * constructor.
 */
package com.ralmetia.scanner.controllers

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ImagePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
