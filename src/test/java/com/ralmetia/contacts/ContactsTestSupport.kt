package com.ralmetia.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the visible views under [view], in layout order. */
internal fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The visible view under [view] showing [text]. */
internal fun viewWithText(view: View, text: String): View = findViews(view).first { it is TextView && it.text.toString() == text }

/** The visible views under [view], itself first. */
internal fun findViews(view: View): List<View> =
    if (view.visibility != View.VISIBLE) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { findViews(group.getChildAt(it)) } }.orEmpty())
