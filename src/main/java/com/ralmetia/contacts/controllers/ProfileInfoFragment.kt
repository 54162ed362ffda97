/*
 * Shows a profile's about text, contact details, an optional licenses entry and a save-to-contacts
 * action, and rebuilds all of them each time the activity-scoped ProfileViewModel emits a profile.
 * Data flows from the view model's profile LiveData through observeProfile into four binders that
 * fill cards in the view binding. Clicks on the website, email, office and cell rows cast the host
 * to ProfileActivity and hand off to it, so the fragment expects that host. The map,
 * contacts-insert and license screens are launched directly from here. The binding must be
 * inflated in onCreateView before onViewCreated attaches the observer.
 */
package com.ralmetia.contacts.controllers

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.ralmetia.contacts.views.PhoneDialog
import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.databinding.ProfileInfoBinding
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loans.client.app.R
import com.ralmetia.loprofile.model.ActionItem
import com.ralmetia.loprofile.model.DetailItem
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.ProfileInfo
import java.util.Locale
import javax.inject.Inject

class ProfileInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): ProfileInfoFragment {
            return ProfileInfoFragment()
        }
    }

    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    /**
     * Set in onCreateView and read by every bind method, which only run from the observer attached
     * after inflation.
     */
    private lateinit var binding: ProfileInfoBinding

    @Inject
    lateinit var picassoUtils: PicassoUtils
    /**
     * Obtained with activityViewModels, so the host activity and ProfileLinksFragment share this
     * one instance and its data.
     */
    val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // When the view is re-created, the latest profile is delivered again and the whole screen
        // is rebuilt.
        viewModel.profile.observe(viewLifecycleOwner) { profile -> observeProfile(profile) }

    }

    /**
     * Each emission re-runs all four binders, which replace every list and visibility from scratch
     * rather than patching earlier state.
     */
    private fun observeProfile(profile: ProfileInfo) {
        bindAboutText(profile)
        bindDetailItems(profile)
        bindLicenseItem()
        addSaveContactItem(profile)
    }

    private fun bindAboutText(profile: ProfileInfo?) {
        // Blank text, such as only spaces, hides both the heading and the card instead of showing
        // an empty card.
        if (profile?.aboutText!!.isNotBlank()) {
            ViewUtils.show(binding.about)
            ViewUtils.show(binding.aboutCard)
            binding.aboutCardText.text = profile.aboutText
        } else {
            ViewUtils.hide(binding.about)
            ViewUtils.hide(binding.aboutCard)
        }
    }

    private fun addSaveContactItem(info: ProfileInfo?) {
        // The listener captures this emission's profile, and a later emission replaces the list,
        // so clicks always use the newest profile.
        val onClickListener = View.OnClickListener { saveContactToPhone(info!!, it) }
        val item = listOf<ActionItem>(ActionItem(onClickListener,
            getString(R.string.save_contact_info_to_phone), ActionItem.Type.EXPORT))

        binding.exportContactCard.setList(item)
    }

    /**
     * Each extra is added only when its field is non-blank, and each type extra only alongside its
     * value. The website goes into the DATA extra, as a row of website data.
     */
    private fun saveContactToPhone(info: ProfileInfo, view: View?) {
        // Only ActivityNotFoundException is caught, which startActivity throws when no app handles
        // the insert action; that case ends in a short toast.
        try {
            val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            intent.type = ContactsContract.Contacts.CONTENT_TYPE
            // The name is put even when blank, unlike every other field below.
            intent.putExtra(ContactsContract.Intents.Insert.NAME, info.fullName)
            if (info.email.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, info.email)
            }
            if (info.email.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                    ContactsContract.CommonDataKinds.Email.TYPE_WORK)
            }
            // The cell phone becomes the primary PHONE, typed as mobile, and the office phone
            // becomes SECONDARY_PHONE, typed as work.
            if (info.cellPhone.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, info.cellPhone)
            }
            if (info.cellPhone.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            }
            if (info.officePhone.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, info.officePhone)
            }
            if (info.officePhone.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
            }
            if (info.address.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, info.address)
            }
            if (info.address.isNotBlank()) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
            }
            if (info.website.isNotBlank()) {
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, arrayListOf(ContentValues().apply {
                    put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    put(ContactsContract.CommonDataKinds.Website.URL, info.website)
                }))
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,
                getString(R.string.no_contact_client_installed),
                Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindDetailItems(profile: ProfileInfo?) {
        val detailItems = mutableListOf<DetailItem>()
        // Each item is inserted at index 0, so the final order is the reverse of these checks:
        // cell, office, email, address, website. For example, with only website and email set,
        // website goes in first, then email is put in front, giving [email, website].
        if (profile?.website?.isNotBlank() == true) {
            detailItems.add(0,
                DetailItem({ openWebsite(profile, it) },
                    getString(R.string.website), "sn_icon_earth", profile.website))
        }
        if (profile?.address?.isNotBlank() == true) {
            detailItems.add(0,
                DetailItem({ openAddressOnMap(profile, it) },
                    getString(R.string.address), "sn_icon_map", profile.address))
        }
        if (profile?.email?.isNotBlank() == true) {
            detailItems.add(0,
                DetailItem({ sendEmail(profile, it) },
                    getString(R.string.email), "sn_icon_mail", profile.email))
        }
        if (profile?.officePhone?.isNotBlank() == true) {
            detailItems.add(0,
                DetailItem({ callOffice(profile, it) },
                    getString(R.string.office), "sn_icon_phone", profile.officePhone))
        }
        if (profile?.cellPhone?.isNotBlank() == true) {
            detailItems.add(0,
                DetailItem({ showPhoneDialog(profile, it) },
                    getString(R.string.cell), "sn_icon_mobile_phone2", profile.cellPhone))
        }
        // When every field is blank the card gets an empty list; unlike the about section, the
        // card itself is not hidden here.
        binding.infoCard.setList(detailItems)
    }

    private fun openWebsite(profile: ProfileInfo, view: View) {
        (activity as ProfileActivity).openLink(Link(url = profile.website))
    }

    private fun openAddressOnMap(profile: ProfileInfo, view: View) {
        // Builds a geo URI with 0,0 coordinates and the encoded address as the query, so a map app
        // searches for the text. For example, 12 Main St becomes geo:0,0?q=12%20Main%20St.
        // Locale.ENGLISH keeps the formatting independent of the device locale.
        val gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH,
            "geo:0,0?q=%s",
            Uri.encode(profile.address)))
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        try {
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_app_for_action, Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendEmail(profile: ProfileInfo, view: View) {
        (activity as ProfileActivity).emailAddress(profile.email)
    }

    private fun callOffice(profile: ProfileInfo, view: View) {
        (activity as ProfileActivity).dialPhone(profile.officePhone)
    }

    private fun showPhoneDialog(profile: ProfileInfo, view: View) {
        // The dialog is shown on the activity's fragment manager, not this fragment's child
        // manager.
        val manager = (activity as ProfileActivity).supportFragmentManager
        PhoneDialog.show(manager, profile.cellPhone)
    }

    private fun bindLicenseItem() {
        // A missing activity, intent or SHOW_LICENSES extra all count as false.
        val showLicenses = activity?.intent?.getBooleanExtra("SHOW_LICENSES", false) ?: false
        if (showLicenses) {
            ViewUtils.show(binding.licenses)
            ViewUtils.show(binding.licensesCard)
            // The divider is visible only when the licenses section is hidden, so exactly one of
            // the two shows.
            ViewUtils.hide(binding.divider)
            val viewlicenses = listOf<ActionItem>(
                ActionItem({ openLicenses(it) },
                    getString(R.string.view_licenses), ActionItem.Type.LICENSES))
            binding.licensesCard.setList(viewlicenses)
        } else {
            ViewUtils.hide(binding.licenses)
            ViewUtils.hide(binding.licensesCard)
            ViewUtils.show(binding.divider)
        }
    }

    private fun openLicenses(view: View?) {
        val intent = Intent(this.context, LicenseActivity::class.java)
        // LicenseActivity receives the view model's contactId under the CONTACT_ID key.
        intent.putExtra("CONTACT_ID", viewModel.contactId)
        startActivity(intent)
    }
}
