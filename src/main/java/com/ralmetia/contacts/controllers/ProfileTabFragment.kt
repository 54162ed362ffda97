package com.ralmetia.contacts.controllers

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralmetia.people.model.ProfileTab

/** The pages of a contact's profile tabs. */
object ProfileTabFragment {
    const val IN_CHOOSE_CONTACT = "IN_CHOOSE_CONTACT"

    /** The page of [tab], told in its arguments whether it is shown while choosing a contact. */
    fun newInstance(tab: ProfileTab, inChooseContact: Boolean): Fragment {
        val page = when (tab) {
            ProfileTab.ACTIONS -> ProfileLinksFragment.newInstance()
            ProfileTab.INFO -> ProfileInfoFragment.newInstance()
        }
        page.arguments = bundleOf(IN_CHOOSE_CONTACT to inChooseContact)
        return page
    }
}
