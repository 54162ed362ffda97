/*
 * Shows the loan form that the host OBActivity publishes, with a note about missing loan-system
 * fields when MISSING_LOS_FIELDS is set. Each form that arrives also dismisses the activity's
 * progress. A submitted form goes back through one of two activity calls, chosen by an argument.
 * The fragment needs arguments, since requireArguments throws without them.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.forms.controllers.FormFragment
import com.ralmetia.loans.client.app.R

/**
 * The loan's fields that pricing needs, to complete when the loan system lacks them. With
 * UPDATE_LOS_FIELDS_ENABLED the search also keeps them on the loan. Handles its own up button.
 */
class OBExtraFieldsFragment : FormFragment() {
    private val pricing: OBActivity
        get() = requireActivity() as OBActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The note stays hidden unless this argument is true.
        if (requireArguments().getBoolean("MISSING_LOS_FIELDS")) {
            view.findViewById<TextView>(R.id.form_note).apply {
                setText(R.string.ob_missing_los_fields)
                visibility = View.VISIBLE
            }
        }
        pricing.loanFormLiveData.observe(viewLifecycleOwner) { form ->
            showForm(form)
            // Progress is dismissed only once a form has arrived, so it stays up until the form is
            // loaded.
            pricing.dismissProgress()
        }
    }

    override fun onSubmit(form: PricingForm) {
        // When the check fails, the submitted form is dropped.
        if (!pricing.ensureNetworkAvailable()) return
        if (requireArguments().getBoolean("UPDATE_LOS_FIELDS_ENABLED")) pricing.submitForm(form) else pricing.submitPricingForm(form)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves items other than home to other handlers.
        if (item.itemId != android.R.id.home) return false
        return findNavController().navigateUp()
    }
}
