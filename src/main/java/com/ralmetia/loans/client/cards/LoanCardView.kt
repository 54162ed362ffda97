/*
 * A FrameLayout subclass with no behaviour of its own, and @JvmOverloads gives it both the
 * (context) and the (context, attrs) constructors.
 */
package com.ralmetia.loans.client.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LoanCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
