/*
 * Builds the partner flow's link page in code: a title field, a URL field and a button. The button
 * turns the two fields into viewModel.partnerLink and then calls viewModel.next(). reset() fills
 * the fields back from partnerLink, so the page shows the saved link when it is created and
 * whenever the flow calls it through FlowPage.
 */
package com.ralmetia.contacts.controllers

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.Link

/** The partner flow's links page: a web link to add to the partner, optional. */
class SummaryPage : Fragment(), FlowPage {
    private val viewModel: PartnerFlowViewModel by activityViewModels()
    private var title: EditText? = null
    private var url: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val title = EditText(context).apply { setHint(R.string.partner_link_title) }
        val url = EditText(context).apply {
            setHint(R.string.partner_link_url)
            // Brings up the URI keyboard, but the field still takes any text, and the code does
            // not check it as a URL.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        this.title = title
        this.url = url
        val next = Button(context).apply {
            setText(R.string.partner_flow_next)
            setOnClickListener {
                val address = url.text.toString().trim()
                // An empty URL clears the link whatever the title says. An empty title takes the
                // URL, so a URL of "abc" with no title gives Link(title = "abc", url = "abc").
                // Both fields are trimmed first.
                viewModel.partnerLink = if (address.isEmpty()) null else Link(title = title.text.toString().trim().ifEmpty { address }, url = address)
                viewModel.next()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(url)
            addView(next)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reset()
    }

    override fun reset() {
        val link = viewModel.partnerLink
        // A null link empties both fields, so no old text stays behind after the link is cleared.
        title?.setText(link?.title.orEmpty())
        url?.setText(link?.url.orEmpty())
    }
}
