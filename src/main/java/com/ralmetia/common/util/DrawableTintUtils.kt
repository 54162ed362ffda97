package com.ralmetia.common.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

object DrawableTintUtils {
    /**
     * A drawable of the holder's context, loaded on first use. It is mutated, so tinting it does
     * not tint the same drawable elsewhere.
     */
    fun lazyDrawable(holder: RecyclerView.ViewHolder, @DrawableRes drawableRes: Int): Lazy<Drawable> =
        lazy { ContextCompat.getDrawable(holder.itemView.context, drawableRes)!!.mutate() }
}
