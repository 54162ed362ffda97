/*
 * Shows the flow's summary above a save button, both built in code. reset fills the summary from
 * the activity-scoped PartnerFlowViewModel when the view is created and whenever the pager calls
 * it. Saving goes through the view model's save, held by the activity's disposables; success moves
 * the flow to its next page, and failure shows the error.
 */
package com.ralmetia.contacts.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.loans.client.R

/** The partner flow's last page: what will be saved and sent, and the button that does it. */
class ConfirmPage : Fragment(), FlowPage {
    private val viewModel: PartnerFlowViewModel by activityViewModels()
    private var summary: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val summary = TextView(context)
        this.summary = summary
        val save = Button(context).apply {
            setText(R.string.partner_flow_save)
            setOnClickListener { button ->
                button.isEnabled = false
                val activity = requireActivity() as BaseActivity
                activity.addDisposable(viewModel.save().subscribe({ viewModel.next() }, {
                    button.isEnabled = true
                    activity.showError(it)
                }))
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(summary)
            addView(save)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reset()
    }

    override fun reset() {
        // Null until onCreateView has run, so a reset from the pager before then does nothing.
        val summary = summary ?: return
        val partner = viewModel.partner
        val lines = mutableListOf(partner.name, partner.email, partner.phone)
        viewModel.partnerLink?.let { lines += it.url }
        if (viewModel.sendInvite && partner.email.isNotBlank()) lines += getString(R.string.partner_invite, partner.email)
        // Blank parts, such as a missing phone, are dropped; the rest keep the order name, email,
        // phone, link, invite.
        summary.text = lines.filter { it.isNotBlank() }.joinToString("\n")
    }
}
