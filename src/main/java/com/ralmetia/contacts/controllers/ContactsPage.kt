/*
 * Builds the flow's first page in code: name, email and phone fields above a next button, all tied
 * to the activity-scoped PartnerFlowViewModel. reset copies the view model's partner into the
 * fields when the view is created and when the pager calls it. Next requires a name; it then
 * stores the trimmed values and moves the flow on.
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

/** The partner flow's first page: the partner's name, email and phone. */
class ContactsPage : Fragment(), FlowPage {
    private val viewModel: PartnerFlowViewModel by activityViewModels()
    private var fields: List<EditText> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val (name, email, phone) = listOf(
            R.string.partner_name to InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
            R.string.partner_email to InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            R.string.partner_phone to InputType.TYPE_CLASS_PHONE
        ).map { (hint, type) ->
            EditText(context).apply {
                setHint(hint)
                // An input variation works only together with a class, so the text variations are
                // combined with TYPE_CLASS_TEXT; the phone type is already a class.
                inputType = if (type == InputType.TYPE_CLASS_PHONE) type else InputType.TYPE_CLASS_TEXT or type
            }
        }
        // Kept in name, email, phone order, which reset zips with the partner's values in the same
        // order.
        fields = listOf(name, email, phone)
        val next = Button(context).apply {
            setText(R.string.partner_flow_next)
            setOnClickListener {
                if (name.text.isBlank()) {
                    name.error = getString(R.string.partner_name_required)
                } else {
                    // Copying keeps every other property of the partner the flow loaded.
                    viewModel.partner = viewModel.partner.copy(
                        name = name.text.toString().trim(),
                        email = email.text.toString().trim(),
                        phone = phone.text.toString().trim()
                    )
                    viewModel.next()
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            (fields + next).forEach { addView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reset()
    }

    override fun reset() {
        val partner = viewModel.partner
        // Before onCreateView the list is empty, so the zip sets nothing.
        fields.zip(listOf(partner.name, partner.email, partner.phone)).forEach { (field, value) -> field.setText(value) }
    }
}
