/*
 * A form screen fed by its host: once the view exists, it shows each compliance form that the
 * OBActivity publishes. A submitted form goes back to the activity only when the network check
 * passes. The host must be an OBActivity, or the cast throws.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.forms.controllers.FormFragment

/** The compliance questions the lender asks before it locks the rate. */
class OBComplianceQuestionsFragment : FormFragment() {
    private val pricing: OBActivity
        get() = requireActivity() as OBActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pricing.complianceFormLiveData.observe(viewLifecycleOwner) { showForm(it) }
    }

    override fun onSubmit(form: PricingForm) {
        if (pricing.ensureNetworkAvailable()) pricing.submitCustomForm(form)
    }
}
