package com.ralmetia.calc.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CalculatorWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
