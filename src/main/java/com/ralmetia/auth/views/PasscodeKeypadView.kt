/*
 * Declares a FrameLayout subclass whose JvmOverloads constructors suit both XML inflation and
 * creation in code.
 */
package com.ralmetia.auth.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PasscodeKeypadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
