package com.ralmetia.common.util

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

object ColorUtils {
    /** A color of the holder's context, looked up on first use. */
    fun lazyColor(holder: RecyclerView.ViewHolder, @ColorRes colorRes: Int): Lazy<Int> =
        lazy { ContextCompat.getColor(holder.itemView.context, colorRes) }
}
