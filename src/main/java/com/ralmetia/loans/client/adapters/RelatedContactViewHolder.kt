/*
 * Binds one related-contact row. It sets the avatar from the words of the name, fills the name and
 * role text, and reports a click with this row's contact.
 */
package com.ralmetia.loans.client.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralmetia.ViewIds
import com.ralmetia.loans.client.models.LoanRelatedContact
import com.ralmetia.snui.widget.SNUIAvatar

class RelatedContactViewHolder(
    private val rootView: View,
    private val onContactClick: (LoanRelatedContact) -> Unit
) : RecyclerView.ViewHolder(rootView) {

    fun bind(contact: LoanRelatedContact) {
        // The avatar uses the first and last words of the contact's name
        val nameParts = contact.name?.split(" ")
        rootView.findViewById<SNUIAvatar>(ViewIds.avatar).setName(nameParts?.firstOrNull() ?: "", "", nameParts?.lastOrNull() ?: "")
        rootView.setOnClickListener { onContactClick(contact) }
        rootView.findViewById<TextView>(ViewIds.contactName).text = contact.name
        rootView.findViewById<TextView>(ViewIds.contactRole).text = contact.role
    }
}
