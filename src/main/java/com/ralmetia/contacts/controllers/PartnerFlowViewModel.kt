package com.ralmetia.contacts.controllers

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.model.ShareAppEmailRequest
import com.ralmetia.loprofile.model.contacts.LoanOfficerPartner
import com.ralmetia.sharing.model.ShareData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The partner flow: a loan officer adds or edits a partner, may give them a link, and invites them
 * to the app. [currentPage] moves through the pages; the value [pageCount] means the flow is done.
 */
class PartnerFlowViewModel(app: Application) : SNBaseViewModel(app) {
    private val component = GlobalApplication.appComponent()
    private val page = MutableLiveData<Int?>()
    private var shareData: ShareData? = null

    val currentPage: LiveData<Int?> = page
    var partner = LoanOfficerPartner()
    var sendInvite = true
    var partnerLink: Link? = null

    /** Contacts, share, (with the allowCreatePartnerLinks flag) links, confirm. */
    fun pageCount(): Int = if (component.permissions.hasFeature("allowCreatePartnerLinks")) 4 else 3

    fun setShareData(data: Parcelable?) {
        shareData = data as? ShareData
    }

    /** The partner of [contactId], or a new one without it; the flow then starts at its first page. */
    fun loadContact(contactId: Parcelable?): Single<LoanOfficerPartner> {
        val contact = if (contactId is ContactId) {
            component.contactsRepository.findContact(contactId).map { it as LoanOfficerPartner }
        } else {
            Single.just(LoanOfficerPartner())
        }
        return contact.doOnSuccess {
            partner = it
            page.value = 0
        }
    }

    fun next() {
        page.value = (page.value ?: 0) + 1
    }

    /** Steps back a page; false on the first page. */
    fun goBack(): Boolean {
        val current = page.value ?: 0
        if (current == 0) return false
        page.value = current - 1
        return true
    }

    /** Saves the partner, then adds their link and sends their invitation if asked; on the main thread. */
    fun save(): Completable = component.partnerRepository.save(partner).flatMapCompletable { saved ->
        partner = saved
        val link = partnerLink?.let { component.linkRepository.createLinks(saved.contact, listOf(it)).ignoreElement() }
        val servicerGuid = shareData?.servicer?.id ?: component.permissions.currentContact().guid
        val invite = if (sendInvite) {
            snServiceProvider.getLoanApi().sendShareAppEmail(ShareAppEmailRequest(saved.email, servicerGuid, saved.guid, "partner"))
        } else {
            Completable.complete()
        }
        (link ?: Completable.complete()).andThen(invite)
    }.observeOn(AndroidSchedulers.mainThread())
}
