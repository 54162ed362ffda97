/*
 * Collects a title and up to four click actions, then applies them in show() to views that it
 * finds by id in the current layout. Each action's view is shown with its listener when that
 * action is set, and hidden when it is not, so a screen shows only the buttons it configured.
 * Views that the layout lacks are skipped. reset() clears every setting, so one builder can be
 * reused before the next show().
 */
package com.ralmetia.core.controllers

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralmetia.loans.client.R

/**
 * Sets up the toolbar that a screen's layout includes: its title, back button, menu button and
 * the info and right actions. Nothing changes on screen until show().
 */
class ToolbarBuilder(private val activity: Activity) {
    private var title: CharSequence? = null
    private var onBack: (() -> Unit)? = null
    private var infoAction: View.OnClickListener? = null
    private var rightAction: View.OnClickListener? = null
    private var onMenuClick: ((View) -> Unit)? = null

    fun reset(): ToolbarBuilder {
        title = null
        onBack = null
        infoAction = null
        rightAction = null
        onMenuClick = null
        return this
    }

    fun title(title: String): ToolbarBuilder = apply { this.title = title }

    fun titleRes(@StringRes title: Int): ToolbarBuilder = apply { this.title = activity.getString(title) }

    fun onBack(action: () -> Unit): ToolbarBuilder = apply { onBack = action }

    fun infoAction(action: View.OnClickListener): ToolbarBuilder = apply { infoAction = action }

    fun rightAction(action: View.OnClickListener?): ToolbarBuilder = apply { rightAction = action }

    fun onMenuClick(action: (View) -> Unit): ToolbarBuilder = apply { onMenuClick = action }

    fun show() {
        // With no title set, the activity's own title is used.
        activity.findViewById<TextView>(R.id.toolbar_title)?.let { it.text = title ?: activity.title }
        bind(R.id.goBackButton, onBack?.let { back -> View.OnClickListener { back() } })
        bind(R.id.toolbar_info_button, infoAction)
        bind(R.id.toolbar_right_button, rightAction)
        bind(R.id.sideMenuButton, onMenuClick?.let { menu -> View.OnClickListener { menu(it) } })
    }

    private fun bind(id: Int, listener: View.OnClickListener?) {
        val view = activity.findViewById<View>(id) ?: return
        // Hiding the view and binding a null listener together clear whatever an earlier show()
        // bound to it.
        view.visibility = if (listener != null) View.VISIBLE else View.GONE
        view.setOnClickListener(listener)
    }
}
