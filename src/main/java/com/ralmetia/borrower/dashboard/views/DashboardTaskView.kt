package com.ralmetia.borrower.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DashboardTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
