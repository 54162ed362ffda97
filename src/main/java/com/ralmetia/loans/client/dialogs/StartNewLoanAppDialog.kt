package com.ralmetia.loans.client.dialogs

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.utils.MyLoanActivityResolver

/**
 * Asks whether to start a new loan application; on yes opens My Loan with the new application's
 * screen on top of it, as the home screen's loan button does.
 */
class StartNewLoanAppDialog private constructor(
    private val activity: Activity,
    private val myLoanActivityResolver: MyLoanActivityResolver
) {
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.new_loan_app_dialog_title)
        .setMessage(R.string.new_loan_app_dialog_message)
        .setNegativeButton(R.string.new_loan_app_dialog_cancel, null)
        .setPositiveButton(R.string.new_loan_app_dialog_start) { _, _ ->
            myLoanActivityResolver.open(activity)
            activity.startActivity(Intent(activity, EmbeddedLoanAppActivity::class.java).putExtra("for_multi_loan_app", true))
        }
        .show()

    companion object {
        fun newInstance(activity: Activity, myLoanActivityResolver: MyLoanActivityResolver) =
            StartNewLoanAppDialog(activity, myLoanActivityResolver)
    }
}
