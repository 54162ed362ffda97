/*
 * A plain FrameLayout whose overloaded constructors let both layouts and code create it.
 */
package com.ralmetia.loans.client.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SNFilterDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
