package com.ralmetia.chat.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MessageEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
