package com.ralmetia.common.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The progress dialog as a fragment, so it lives through configuration changes. */
class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply { setCanceledOnTouchOutside(false) }

    companion object {
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }
}
