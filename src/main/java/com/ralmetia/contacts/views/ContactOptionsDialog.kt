/*
 * Shows a list dialog with a contact's cell and office numbers and dials the one the user picks.
 * show() packs both numbers into the fragment's arguments, so they survive the dialog being
 * recreated. onCreateDialog reads them back, and a tap calls dialPhone on the host, which must be
 * a ProfileActivity.
 */
package com.ralmetia.contacts.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralmetia.contacts.controllers.ProfileActivity
import com.ralmetia.loans.client.R

/** Asks which of a contact's two numbers to call, then dials it. */
class ContactOptionsDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both arguments must be set, as show() does it, or this throws. Index 0 is the cell
        // number and index 1 the office number, matching the order of the labels and the which
        // given to the click.
        val numbers = listOf(requireArguments().getString(MOBILE)!!, requireArguments().getString(OFFICE)!!)
        val labels = arrayOf(getString(R.string.call_cell, numbers[0]), getString(R.string.call_office, numbers[1]))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.call)
            .setItems(labels) { _, which -> (requireActivity() as ProfileActivity).dialPhone(numbers[which]) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val MOBILE = "mobile"
        private const val OFFICE = "office"

        fun show(manager: FragmentManager, mobile: String, office: String) {
            ContactOptionsDialog().apply { arguments = bundleOf(MOBILE to mobile, OFFICE to office) }
                .show(manager, "ContactOptionsDialog")
        }
    }
}
