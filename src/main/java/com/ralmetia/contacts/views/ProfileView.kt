/*
 * A FrameLayout with no added behaviour, constructible from code or from XML.
 */
package com.ralmetia.contacts.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
