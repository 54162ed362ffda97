package com.ralmetia.loprofile.utils

import com.ralmetia.loans.client.repository.LinkRepository
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.Link
import com.ralmetia.profile.provider.ProfileProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/** The quick links of the app's loan officer: their web links, kept once loaded. */
class LinkUtils(private val profileProvider: ProfileProvider, private val linkRepository: LinkRepository) {
    @Volatile
    private var kept: Pair<ContactId, List<Link>>? = null

    /** The kept links of the officer, or the server's when there are none yet or [force]; on the main thread. */
    fun getQuickLinks(force: Boolean): Single<List<Link>> =
        profileProvider.loadProfile(false).firstOrError()
            .flatMap { profile ->
                val links = kept?.takeIf { !force && it.first == profile.contactId }?.second
                if (links != null) Single.just(links)
                else linkRepository.getLinks(profile.contactId, false).map { it.webLinks }
                    .doOnSuccess { kept = profile.contactId to it }
            }
            .observeOn(AndroidSchedulers.mainThread())
}
