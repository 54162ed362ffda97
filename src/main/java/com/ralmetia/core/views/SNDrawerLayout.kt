/*
 * A DrawerLayout with no changes; its JvmOverloads constructors let layouts inflate it with or
 * without a style attribute.
 */
package com.ralmetia.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

class SNDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr)
