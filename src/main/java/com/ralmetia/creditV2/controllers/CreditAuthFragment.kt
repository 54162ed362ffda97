/*
 * Screen where the user picks a credit authorization method from a custom spinner before going on.
 * onCreateView inflates one row per option and wires each row to collapse the spinner, write the
 * chosen text into a shared header view and enable the call-to-action button. It then shows a
 * placeholder header and collapses the spinner. onViewCreated makes that button navigate to the
 * report type selection screen.
 */
package com.ralmetia.creditV2.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.ralmetia.di.ActivityInjector
import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.loans.client.R
import com.ralmetia.snui.widget.SNUISpinner

class CreditAuthFragment : BaseFragment() {

    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.credit_auth_fragment, container, false)

        val spinner: SNUISpinner = view.findViewById(R.id.credit_auth_spinner)
        val spinnerData: MutableList<View> = ArrayList()
        val spinnerOptions = listOf("Phone", "Face-to-face", "Mail")
        // Inflated once and shared by every row, so each tap overwrites this one header's text
        // instead of making a new view.
        val selectedHeaderView = inflater.inflate(R.layout.spinner_selected_textview, null, false)

        for (option in spinnerOptions) {
            val spinnerSubView = inflater.inflate(R.layout.spinner_textview, null, false)
            val textView = spinnerSubView.findViewById<TextView>(R.id.spinner_textview)
            textView.text = option
            spinnerSubView.setOnClickListener {
                spinner.collapse()

                val selectedTextView = selectedHeaderView.findViewById<TextView>(R.id.spinner_textview)
                selectedTextView.text = option
                spinner.showSelection(selectedHeaderView, option)

                // Found through the inflated root captured by the closure, since requireView()
                // cannot be used before onCreateView returns.
                val ctaBtn = view.findViewById<Button>(R.id.credit_auth_cta_btn)
                ctaBtn.isEnabled = true
            }
            spinnerData.add(spinnerSubView)
        }

        spinner.setOptions(spinnerData)

        // Placeholder shown until a method is picked
        val selectMethodView = inflater.inflate(R.layout.spinner_selected_textview, null, false)
        val selectedTextView = selectMethodView.findViewById<TextView>(R.id.spinner_textview)
        selectedTextView.text = getString(R.string.select_method)
        selectedTextView.setTextColor(ContextCompat.getColor(spinner.context, R.color.sn_color_primary_50))
        // The shown text comes from a string resource, while the label passed here is a literal.
        spinner.showSelection(selectMethodView, "Select Method")

        // The spinner starts closed, showing only the placeholder.
        spinner.collapse()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctaBtn = requireView().findViewById<Button>(R.id.credit_auth_cta_btn)
        ctaBtn.setOnClickListener {
            findNavController().navigate(R.id.action_creditAuthFragment_to_creditOrderReportTypeSelectionFragment)
        }
    }

}
