/*
 * Runs a partner flow as a sequence of pages in a NoSwipeViewPager, driven by
 * PartnerFlowViewModel. The view model's currentPage LiveData moves the pager, and a page index
 * equal to pageCount closes the flow. The pager adapter is attached only after the contact loads,
 * with three or four pages depending on the allowCreatePartnerLinks feature. Back presses go to
 * the view model first. The close button and a RESULT_OK for request 444 also finish the activity.
 */
package com.ralmetia.contacts.controllers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralmetia.ViewIds
import com.ralmetia.di.ActivityInjector
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.views.NoSwipeViewPager
import com.ralmetia.data.repository.PartnerRepository
import com.ralmetia.data.source.ContactsRepository
import com.ralmetia.loans.client.branded.R
import com.ralmetia.loans.client.repository.LinkRepository
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner
import com.ralmetia.profile.provider.ProfileProvider
import javax.inject.Inject

class PartnerFlowActivity : BaseActivity() {

    @field:Inject
    lateinit var partnerRepository: PartnerRepository

    @field:Inject
    lateinit var contactsRepository: ContactsRepository

    @field:Inject
    lateinit var profileProvider: ProfileProvider

    @field:Inject
    lateinit var linkRepository: LinkRepository

    /**
     * Activity-scoped through viewModels(); it holds share data, current page, page count and back
     * navigation.
     */
    private val viewModel: PartnerFlowViewModel by viewModels()

    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private fun onPageSelected(page: Int?) {
        val pageCount = viewModel.pageCount()
        if (page == null || page != pageCount) {
            if (page != null) {
                // notifyDataSetChanged makes the pager call getItemPosition for each live
                // fragment, which resets every FlowPage before the move.
                findViewById<NoSwipeViewPager>(ViewIds.partnerFlowPager).adapter?.notifyDataSetChanged()
                findViewById<NoSwipeViewPager>(ViewIds.partnerFlowPager).currentItem = page
                hideKeyboard()
            }
        }
        else {
            hideKeyboard()
            finish()
        }
    }

    private fun onBackClicked(view: View) {
        hideKeyboard()
        finish()
    }

    private fun onContactLoaded(partner: LoanOfficerPartner) {
        // The loaded partner is not used here; only the feature flag chooses the page set.
        findViewById<NoSwipeViewPager>(ViewIds.partnerFlowPager).adapter = FlowPagerAdapter(supportFragmentManager, userPermissions.hasFeature("allowCreatePartnerLinks"))
    }

    override fun injectComponent(appComponent: ActivityInjector) { appComponent.inject(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A RESULT_OK for this request closes the flow too; any other request code goes to the
            // base class.
            444 -> {
                if (resultCode == RESULT_OK)
                    finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        // Default back handling runs only when goBack returns false.
        if (!viewModel.goBack())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner_flow)

        // The SHARE_EXTRA parcel is handed to the view model before page observation and the
        // contact load start.
        viewModel.setShareData(intent.getParcelableExtra("SHARE_EXTRA"))

        // The observer is tied to this activity's lifecycle, and each emitted index runs
        // onPageSelected.
        viewModel.currentPage.observe(this) { onPageSelected(it) }

        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { onBackClicked(it) }

        addDisposable(viewModel.loadContact(intent.getParcelableExtra("CONTACT_ID"))
            .subscribe({ onContactLoaded(it) }, { showError(it) }))
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED.
     */
    inner class FlowPagerAdapter(fragmentManager: FragmentManager, private val allowCreateLinks: Boolean) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Read live from the view model, so it has to match the number of pages getItem maps.
         */
        override fun getCount(): Int = viewModel.pageCount()

        override fun getItemPosition(item: Any): Int {
            (item as FlowPage).reset()
            return super.getItemPosition(item)
        }

        /**
         * With links allowed the pages are 0 Contacts, 1 Share, 2 Summary and 3 Confirm. Without
         * links Summary is dropped and Confirm moves to 2. Any unmatched index yields
         * ContactsPage.
         */
        override fun getItem(position: Int): Fragment =
            if (allowCreateLinks) {
                when (position) {
                    1 -> SharePage()
                    2 -> SummaryPage()
                    3 -> ConfirmPage()
                    else -> ContactsPage()
                }
            } else {
                when (position) {
                    1 -> SharePage()
                    2 -> ConfirmPage()
                    else -> ContactsPage()
                }
            }
    }

    companion object
}
