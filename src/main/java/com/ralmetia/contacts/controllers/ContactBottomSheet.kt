/*
 * Shows one contact in a bottom sheet inflated from its layout: the ContactId's id in the name
 * field and, when there is one, its phone number. Tapping the number opens the dialer with it
 * filled in; it does not place a call.
 */
package com.ralmetia.contacts.controllers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.ContactId

/** A sheet with one contact: who it is and, when known, a phone number that a tap dials. */
class ContactBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.contact_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val contactId = requireArguments().getParcelable<ContactId>(CONTACT_ID)!!
        view.findViewById<TextView>(R.id.contact_sheet_name).text = contactId.id
        val phone = view.findViewById<TextView>(R.id.contact_sheet_phone)
        val number = contactId.phone
        if (number.isNullOrBlank()) {
            // With no number, the phone row is removed from the layout and gets no tap handler.
            phone.visibility = View.GONE
        } else {
            phone.text = number
            phone.setOnClickListener { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }
        }
    }

    companion object {
        private const val CONTACT_ID = "CONTACT_ID"

        /**
         * Keeping the ContactId in the arguments lets it survive the sheet being recreated.
         */
        fun newInstance(contactId: ContactId): ContactBottomSheet =
            ContactBottomSheet().apply { arguments = bundleOf(CONTACT_ID to contactId) }
    }
}
