package com.ralmetia.loans.client.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** Drawables resolved against the theme of the screen that shows them. */
object ThemeUtils {
    fun getThemedDrawable(context: Context, @DrawableRes id: Int): Drawable =
        AppCompatResources.getDrawable(context, id) ?: throw IllegalArgumentException("no drawable $id")
}
