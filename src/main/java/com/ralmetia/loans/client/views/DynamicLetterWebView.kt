/*
 * A plain WebView whose overloaded constructors let both layouts and code create it.
 */
package com.ralmetia.loans.client.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class DynamicLetterWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
