/*
 * Fills a card with one inflated row per item and picks the row layout by the item's type. An
 * ActionItem gets a button, a DetailItem a title and detail row, and a SocialLinkItem a title and
 * URL row, each wired to the item's click handler. setList clears and rebuilds every row on each
 * call, so the card shows only the latest list. Icons are looked up by drawable name at run time
 * and hidden when no drawable has that name.
 */
package com.ralmetia.contacts.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.ralmetia.databinding.InfoItemBinding
import com.ralmetia.databinding.ListCardItemBinding
import com.ralmetia.databinding.SocialLinkItemBinding
import com.ralmetia.loprofile.model.ActionItem
import com.ralmetia.loprofile.model.DetailItem
import com.ralmetia.loprofile.model.SocialLinkItem

/**
 * Card holding a vertical list of rows, one per item given to [setList].
 */
class ListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Replaces the rows with one per item: [ActionItem], [DetailItem] or [SocialLinkItem]. */
    fun setList(items: List<Any>) {
        rows.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (item in items) {
            when (item) {
                is ActionItem -> ListCardItemBinding.inflate(inflater, rows, true).button.apply {
                    text = item.title
                    setOnClickListener(item.onClickListener)
                }
                is DetailItem -> InfoItemBinding.inflate(inflater, rows, true).apply {
                    title.text = item.title
                    detail.text = item.value
                    showIcon(icon, item.iconName)
                    root.setOnClickListener { item.onClick(it) }
                }
                is SocialLinkItem -> SocialLinkItemBinding.inflate(inflater, rows, true).apply {
                    socialTitle.text = item.title
                    socialLink.text = item.url
                    showIcon(socialIcon, item.iconName)
                    root.setOnClickListener(item.onClickListener)
                }
                else -> throw IllegalArgumentException("ListCard cannot show a ${item.javaClass.name}")
            }
        }
    }

    private fun showIcon(view: ImageView, drawableName: String) {
        // getIdentifier gives 0 for a name with no matching drawable, such as a misspelled
        // iconName. In that case the icon view is removed from the layout rather than left as a
        // blank gap.
        val id = resources.getIdentifier(drawableName, "drawable", context.packageName)
        if (id == 0) {
            view.visibility = View.GONE
        } else {
            view.setImageResource(id)
            view.visibility = View.VISIBLE
        }
    }
}
