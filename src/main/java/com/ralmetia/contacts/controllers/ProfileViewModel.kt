package com.ralmetia.contacts.controllers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.LinkSet
import com.ralmetia.loprofile.ProfileInfo
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * What a contact's profile screen and its tabs share: the contact, their links, the app's loan
 * officer, and the tab the user is on.
 */
class ProfileViewModel(app: Application) : SNBaseViewModel(app) {
    private val component = GlobalApplication.appComponent()
    private val profileData = MutableLiveData<ProfileInfo>()
    private val linksData = MutableLiveData<LinkSet>()
    private val loanOfficer = MutableLiveData<LOProfile>()
    private var selectedTab = 0

    val profile: LiveData<ProfileInfo> = profileData
    val links: LiveData<LinkSet> = linksData
    var contactId: ContactId? = null

    fun getLoanOfficer(): LiveData<LOProfile> = loanOfficer

    fun setCurrentItem(item: Int) {
        selectedTab = item
    }

    fun getCurrentItem(): Int = selectedTab

    /** Loads the contact, their own links and the app's loan officer; [force] skips the kept profile. */
    fun loadProfile(force: Boolean) {
        val contact = contactId ?: return
        addDisposable(component.contactsRepository.findContact(contact).subscribe({ profileData.value = it }, ::handleError))
        addDisposable(
            component.linkRepository.getLinks(contact, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ linksData.value = it }, ::handleError)
        )
        addDisposable(component.profileProvider.loadProfile(force).subscribe({ loanOfficer.value = it }, ::handleError))
    }
}
