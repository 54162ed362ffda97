/*
 * Filters one list of the user's contacts by search text and publishes the matches as LiveData.
 * getPartners fetches the contacts once and combines them with the latest search text, so each
 * change of text filters again without a new fetch. The text subject starts empty, so all contacts
 * show at first.
 */
package com.ralmetia.contacts.controllers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.home.models.PartnerItem
import com.ralmetia.share.data.ListType
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

/** The user's contacts of one list, as the server has them, narrowed by the search text. */
class PartnerSearchViewModel(app: Application) : SNBaseViewModel(app) {
    private val searchText = BehaviorSubject.createDefault("")
    private val partners = MutableLiveData<List<PartnerItem>>()

    fun getPartners(listType: ListType): LiveData<List<PartnerItem>> {
        val contacts = snServiceProvider.getLoanApi().getContacts()
            .map { result -> when (listType) { ListType.PARTNERS -> result.partners } }
            .toObservable()
        addDisposable(Observable.combineLatest(contacts, searchText, BiFunction { all, text ->
            all.filter { text.isBlank() || "${it.fullName} ${it.company}".contains(text.trim(), ignoreCase = true) }
        }).subscribe({ found -> partners.postValue(found.map { PartnerItem.LoanOfficerPartner(it) }) }, { handleError(it) }))
        return partners
    }

    /** May be called from any thread. */
    fun setSearchText(text: String) {
        searchText.onNext(text)
    }
}
