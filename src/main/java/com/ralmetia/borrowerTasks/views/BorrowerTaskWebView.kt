package com.ralmetia.borrowerTasks.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class BorrowerTaskWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
