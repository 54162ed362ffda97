/*
 * Shows a dialog titled with one number and offering to call or text it. show() stores the number
 * in the arguments, so it survives recreation. The choice goes to the host, which must be a
 * ProfileActivity: item 0 dials the number, and any other item asks to confirm a text message.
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

/** Offers to call or text a contact's cell number. */
class PhoneDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val number = requireArguments().getString(NUMBER)!!
        // The cast runs while the dialog is being built, so a host that is not a ProfileActivity
        // fails before anything is shown.
        val profileActivity = requireActivity() as ProfileActivity
        return AlertDialog.Builder(requireContext())
            .setTitle(number)
            .setItems(arrayOf(getString(R.string.call), getString(R.string.text))) { _, which ->
                if (which == 0) profileActivity.dialPhone(number) else profileActivity.confirmTextMessage(number)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val NUMBER = "number"

        fun show(manager: FragmentManager, number: String) {
            PhoneDialog().apply { arguments = bundleOf(NUMBER to number) }.show(manager, "PhoneDialog")
        }
    }
}
