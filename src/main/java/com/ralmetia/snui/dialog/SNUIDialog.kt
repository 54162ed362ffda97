/*
 * Assembles a dialog entirely in code. The Builder collects a title, a message and labelled
 * buttons, and show() stacks them in a padded vertical column with every button in one row at the
 * bottom, then displays the dialog and returns it. The title and message views appear only when
 * their setters were called.
 */
package com.ralmetia.snui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * The design system's dialog: a title, a message and up to two buttons. A button's action gets
 * the dialog and the button; the dialog closes after it.
 */
class SNUIDialog private constructor(context: Context) : AppCompatDialog(context) {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        /**
         * Row order follows this list, and a null action makes the button only close the dialog.
         */
        private val buttons = mutableListOf<Pair<String, ((SNUIDialog, View) -> Unit)?>>()

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setMessage(message: String): Builder = apply { this.message = message }

        /**
         * Inserting at index 0 keeps negative buttons to the left of positive ones, whatever order
         * the setters run in.
         */
        fun setNegativeButton(text: String, action: ((SNUIDialog, View) -> Unit)?): Builder = apply { buttons.add(0, text to action) }

        fun setPositiveButton(text: String, action: ((SNUIDialog, View) -> Unit)?): Builder = apply { buttons.add(text to action) }

        fun show(): SNUIDialog {
            val dialog = SNUIDialog(context)
            // Converts dp to pixels: 24 dp at density 2.0 gives 48 px on each side.
            val padding = (PADDING_DP * context.resources.displayMetrics.density).toInt()
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            title?.let { content.addView(TextView(context).apply { text = it; textSize = TITLE_SP }) }
            message?.let { content.addView(TextView(context).apply { text = it }) }
            val row = LinearLayout(context)
            for ((text, action) in buttons) {
                row.addView(Button(context).apply {
                    this.text = text
                    setOnClickListener { button ->
                        action?.invoke(dialog, button)
                        // Dismissal comes after the action, so the action still sees the dialog
                        // open.
                        dialog.dismiss()
                    }
                })
            }
            content.addView(row)
            dialog.setContentView(content)
            dialog.show()
            return dialog
        }
    }

    private companion object {
        const val PADDING_DP = 24
        const val TITLE_SP = 20f
    }
}
