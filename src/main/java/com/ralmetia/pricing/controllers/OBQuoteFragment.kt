/*
 * Shows the host's pricing result as one clickable row per scenario of every product. A filter
 * field sends its text to the activity, and a button leads to the ineligible list when there are
 * any.
 */
package com.ralmetia.pricing.controllers

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.ralmetia.loans.client.app.R

/** The search's products, one row per rate and price; a row opens that scenario. */
class OBQuoteFragment : OBFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.ob_search).apply {
            visibility = View.VISIBLE
            // A null Editable is sent as an empty string, which matches every product.
            doAfterTextChanged { pricing.updateSearchText(it ?: "") }
        }
        pricing.pricingLiveData.observe(viewLifecycleOwner) { result ->
            val rows = result.products.flatMapIndexed { p, product -> product.scenarios.indices.map { s -> p to s } }
            // An empty string clears an earlier "no products" message.
            message(if (rows.isEmpty()) getString(R.string.ob_no_products) else "")
            // A click on row i looks up its pair, so the row order and the pair order must match.
            showRows(rows.map { (p, s) -> scenarioText(result.products[p], result.products[p].scenarios[s]) }) { i ->
                pricing.selectScenario(rows[i].first, rows[i].second)
            }
            if (result.ineligible.isNotEmpty()) {
                button(R.id.ob_secondary_button, getString(R.string.ob_ineligible_count, result.ineligible.size)) { pricing.navigateToIneligible() }
            }
        }
    }
}
