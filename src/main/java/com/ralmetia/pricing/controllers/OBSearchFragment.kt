package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.forms.controllers.FormFragment

/**
 * The pricing search: the form loaded for the loan. A form missing required values goes to the
 * extra fields first; with CAN_EDIT_FROM_SEARCH the search is run for the loan.
 */
class OBSearchFragment : FormFragment() {
    private val pricing: OBActivity
        get() = requireActivity() as OBActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pricing.selectedLoanLiveData.observe(viewLifecycleOwner) { form ->
            showForm(form)
            pricing.dismissProgress()
        }
    }

    override fun onSubmit(form: PricingForm) {
        if (!pricing.ensureNetworkAvailable()) return
        when {
            form.fields().any { it.optBoolean("required") && it.isNull("value") } -> pricing.navigateToExtraInfo(true)
            requireArguments().getBoolean("CAN_EDIT_FROM_SEARCH") -> pricing.submitForm(form)
            else -> pricing.submitPricingForm(form)
        }
    }
}
