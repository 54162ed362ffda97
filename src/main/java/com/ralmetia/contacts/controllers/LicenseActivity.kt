/*
 * Shows a loan officer's personal and company licenses as two lists of cards. onCreate builds the
 * layout and toolbar, then subscribes to the profile for the CONTACT_ID extra. Each profile that
 * arrives goes to bindProfile, which fills both sections through showLicenses and logs analytics.
 * Load errors go to showError. binding must be assigned before any profile arrives, because
 * showLicenses compares the label it gets with binding.licensesLabel.
 */
package com.ralmetia.contacts.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.extensions.elevate
import com.ralmetia.common.extensions.lazyFast
import com.ralmetia.common.extensions.setBottomGlobalLayoutSpacing
import com.ralmetia.common.extensions.setLastLayoutSpacing
import com.ralmetia.common.extensions.setSingleLayoutSpacing
import com.ralmetia.common.extensions.setTopGlobalLayoutSpacing
import com.ralmetia.common.extensions.toShortCode
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.License
import com.ralmetia.databinding.RefreshedLicenseBinding
import com.ralmetia.databinding.RefreshedLicensesBinding
import com.ralmetia.loans.client.branded.R
import com.ralmetia.profile.provider.ProfileProvider
import javax.inject.Inject

class LicenseActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the profile subscription starts; showLicenses reads it to tell
     * which label it was passed.
     */
    private lateinit var binding: RefreshedLicensesBinding

    @field:Inject
    lateinit var profileProvider: ProfileProvider

    /**
     * Created on first use and shared by the screen binding and every license card.
     */
    private val inflater by lazyFast { LayoutInflater.from(this) }

    /**
     * Shows the label and list and rebuilds the list with one card per license, or hides both when
     * the list is empty; loName only feeds the personal-licenses heading.
     */
    private fun showLicenses(labelView: TextView, listView: ViewGroup, licenses: List<License>, loName: String = "") {
        if (licenses.isNotEmpty()) {
            labelView.visibility = View.VISIBLE
            listView.visibility = View.VISIBLE

            // Clearing first stops a later profile emission from stacking duplicate cards.
            listView.removeAllViews()

            // Only the personal-licenses label gets a formatted title with the officer's name, so
            // the empty default for company licenses is never shown.
            if (labelView.id == binding.licensesLabel.id)
                labelView.text = getString(R.string.name_licenses_caps, loName)

            licenses.forEachIndexed { i, license ->
                val card: RefreshedLicenseBinding = RefreshedLicenseBinding.inflate(inflater)
                card.root.elevate()
                // Each of the four spacing helpers gets the same element_spacing_small value,
                // converted from float pixels to Int.
                card.root.setSingleLayoutSpacing(resources.getDimension(R.dimen.element_spacing_small).toInt())
                card.root.setBottomGlobalLayoutSpacing(resources.getDimension(R.dimen.element_spacing_small).toInt())
                card.root.setTopGlobalLayoutSpacing(resources.getDimension(R.dimen.element_spacing_small).toInt())
                // The last card gets extra spacing below it
                if (licenses.lastIndex == i)
                    card.root.setLastLayoutSpacing(resources.getDimension(R.dimen.element_spacing_small).toInt())
                // A card shows the state as its short code beside the license number.
                card.stateText.text = license.state.toShortCode()
                card.licenseText.text = license.number
                listView.addView(card.root)
            }
        } else {
            labelView.visibility = View.GONE
            listView.visibility = View.GONE
        }
    }

    /**
     * Runs once for each profile the provider emits, so the lists are rebuilt and the events are
     * logged again each time.
     */
    private fun bindProfile(profile: LOProfile) {
        showLicenses(binding.licensesLabel, binding.licensesList, profile.loLicenses, profile.servicerFullName)
        showLicenses(binding.companyLicensesLabel, binding.companyLicensesList, profile.companyLicenses)
        // Logged only after both sections are filled, including when both lists are empty and
        // hidden.
        analytics.logEvent("license_displayed")
        analytics.logScreen("LO_licenses_view")
    }

    override fun injectComponent(appComponent: ActivityInjector) = appComponent.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The same fade pair is requested again in onResume.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        super.onCreate(savedInstanceState)
        binding = RefreshedLicensesBinding.inflate(inflater)
        setContentView(binding.root)

        toolbarBuilder().titleRes(R.string.licenses).show()

        // The contact id comes from the CONTACT_ID extra, and the subscription is handed to
        // addDisposable. The completion handler is empty, so the screen does not change when the
        // stream finishes.
        addDisposable(profileProvider.loadProfile(false, intent.getParcelableExtra("CONTACT_ID"))
            .subscribe({
                bindProfile(it)
            }, { showError(it) }, {
            }))
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    companion object
}
