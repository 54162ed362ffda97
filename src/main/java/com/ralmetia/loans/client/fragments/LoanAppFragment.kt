/*
 * Shows one loan application's title and status, with a button that opens EmbeddedLoanAppActivity
 * to continue it. With no id, the button instead opens the same activity to start a new
 * application. All setup happens synchronously in onViewCreated, between openPage and closePage on
 * the activity's shared NavigationViewModel. newInstance stores the id in the arguments, possibly
 * as null, and onViewCreated reads it back from there.
 */
package com.ralmetia.loans.client.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.viewmodels.NavigationViewModel

/**
 * One loan application, with a button that continues it; with no application selected, a button
 * that starts a new one.
 */
class LoanAppFragment : Fragment(R.layout.fragment_loan_app) {
    private val navigation: NavigationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigation.openPage()
        val component = GlobalApplication.appComponent()
        val loanAppId = requireArguments().getString(SELECTED_LOAN_APP)
        // The application is looked up with no request, and when nothing is found the title and
        // status below fall back.
        val loanApp = loanAppId?.let { component.loanAppsRepository.getLoanApp(it) }

        // With no id the title is the new-application title. With an id whose lookup fails, or
        // whose name is null, it is loan_app_card_title.
        view.findViewById<TextView>(R.id.loan_app_title).text =
            if (loanAppId == null) getString(R.string.loan_app_new_title) else loanApp?.name ?: getString(R.string.loan_app_card_title)
        view.findViewById<TextView>(R.id.loan_app_status).text = loanApp?.status
        val action = view.findViewById<Button>(R.id.loan_app_action)
        action.text = getString(if (loanAppId == null) R.string.loan_app_start else R.string.loan_app_continue)
        action.setOnClickListener {
            val intent = Intent(requireContext(), EmbeddedLoanAppActivity::class.java)
            if (loanAppId == null) {
                // A new application asks for the multi-application flow only when the user has the
                // multi_loan_apps_enabled feature.
                intent.putExtra("for_multi_loan_app", component.permissions.hasFeature("multi_loan_apps_enabled"))
            } else {
                intent.putExtra("abstract_loan_id", LoanId(LoanAppType.LOAN_APP, loanAppId))
            }
            startActivity(intent)
        }
        navigation.closePage()
    }

    companion object {
        private const val SELECTED_LOAN_APP = "selected_loan_app"

        fun newInstance(selectedLoanApp: String?): Fragment =
            LoanAppFragment().apply { arguments = bundleOf(SELECTED_LOAN_APP to selectedLoanApp) }
    }
}
