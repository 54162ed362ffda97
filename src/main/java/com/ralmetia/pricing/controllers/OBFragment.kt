/*
 * A base class for OBActivity screens built on the ob_fragment layout. Subclasses call these
 * helpers from onViewCreated or their observers to set the message, fill the item list and show
 * buttons. Each helper finds its view through requireView, so it must run only while the view
 * exists. Scenario rows are formatted here, so screens that use scenarioText share one format.
 */
package com.ralmetia.pricing.controllers

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralmetia.loans.client.app.R
import com.ralmetia.pricing.model.PricingSearchResult

/** Base of OBActivity's plain destinations: a message, a list of rows and up to two buttons. */
abstract class OBFragment : Fragment(R.layout.ob_fragment) {
    protected val pricing: OBActivity
        get() = requireActivity() as OBActivity

    protected fun message(text: CharSequence) {
        requireView().findViewById<TextView>(R.id.ob_message).text = text
    }

    /** Shows one row per text; a click on a row gives its index. */
    protected fun showRows(rows: List<CharSequence>, onClick: ((Int) -> Unit)? = null) {
        val container = requireView().findViewById<LinearLayout>(R.id.ob_items)
        // Clearing first makes repeated calls, such as one per LiveData update, replace the rows
        // rather than add to them.
        container.removeAllViews()
        rows.forEachIndexed { i, row ->
            container.addView(TextView(requireContext()).apply {
                text = row
                // Vertical padding is given in raw pixels, not dp.
                setPadding(0, 24, 0, 24)
                // Each listener captures its own index i; without onClick, no listener is set.
                onClick?.let { click -> setOnClickListener { click(i) } }
            })
        }
    }

    protected fun button(id: Int, label: String, action: () -> Unit) {
        // The button is made visible. A second call replaces its label and listener.
        requireView().findViewById<Button>(id).apply {
            text = label
            visibility = View.VISIBLE
            setOnClickListener { action() }
        }
    }

    /**
     * Fills ob_scenario_row with the product name, rate, APR, price and monthly payment, in that
     * order.
     */
    protected fun scenarioText(product: PricingSearchResult.Product, scenario: PricingSearchResult.Scenario): String =
        getString(R.string.ob_scenario_row, product.name, scenario.rate, scenario.apr, scenario.price, scenario.monthlyPayment)
}
