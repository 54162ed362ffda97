/*
 * Builds the partner flow's invite page in code: a checkbox that writes viewModel.sendInvite
 * whenever it changes, and a button that calls viewModel.next(). The state lives in the
 * activity-scoped PartnerFlowViewModel, so reset() redraws the checkbox from it, both from
 * onViewCreated and whenever the flow calls it through FlowPage.
 */
package com.ralmetia.contacts.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralmetia.loans.client.R

/** The partner flow's share page: whether to email the partner an invitation to the app. */
class SharePage : Fragment(), FlowPage {
    private val viewModel: PartnerFlowViewModel by activityViewModels()
    /**
     * Kept so that reset() can reach the checkbox; while it is null, before onCreateView, reset()
     * returns without doing anything.
     */
    private var invite: CheckBox? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val invite = CheckBox(context).apply { setOnCheckedChangeListener { _, checked -> viewModel.sendInvite = checked } }
        this.invite = invite
        val next = Button(context).apply {
            setText(R.string.partner_flow_next)
            setOnClickListener { viewModel.next() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(invite)
            addView(next)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reset()
    }

    override fun reset() {
        val invite = invite ?: return
        val partner = viewModel.partner
        invite.text = getString(R.string.partner_invite, partner.email.ifBlank { partner.name })
        // With a blank email the box is disabled and shown unticked, whatever sendInvite holds,
        // and the label uses the partner's name instead. When this changes the box's state, the
        // listener fires and writes the new state back to sendInvite.
        invite.isEnabled = partner.email.isNotBlank()
        invite.isChecked = viewModel.sendInvite && partner.email.isNotBlank()
    }
}
