package com.ralmetia.messages.controllers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.await
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.controllers.BorrowerContextCheckQuery
import com.ralmetia.common.apollo.BorrowerContextMapper
import com.ralmetia.common.utils.LiveDataUtils
import com.ralmetia.messaging.models.Message
import com.ralmetia.proto.HeaderMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the messages screen: the paged list from the local store, the progress flag, the count
 * of new messages announced since the last look, and the loan context a message opens in.
 */
class MessagesViewModel(application: Application) : AndroidViewModel(application) {
    private val component = GlobalApplication.appComponent()

    val messages: LiveData<PagedList<Message>> =
        LivePagedListBuilder(component.messagesRepository.messages(), PAGE_SIZE).build()

    val progressVisible: LiveData<Boolean> = MutableLiveData(false)

    var newMessageCount = 0

    /** Answers the latest setLoanContext once: the checked context, or null when it isn't the user's. */
    var loanContext: LiveData<HeaderMessage?> = MutableLiveData()
        private set

    /** Whether the context the last check answered differs from the one the user had. */
    var isLoanContextChanged = false
        private set

    fun setLoanContext(loanGuid: String?, loanAppGuid: String?) {
        val answer = MutableLiveData<HeaderMessage?>()
        loanContext = answer
        LiveDataUtils.update(progressVisible, true)
        viewModelScope.launch {
            val context = try {
                val response = component.coreComponent.apolloService.query(
                    BorrowerContextCheckQuery(
                        appUserGuid = Input.fromNullable(component.permissions.currentContact().guid),
                        loanGuid = Input.optional(loanGuid),
                        loanAppGuid = Input.optional(loanAppGuid)
                    )
                ).await()
                if (response.data?.borrowerContextCheck?.current == null) null
                else BorrowerContextMapper.toBorrowerContext(response)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            if (context != null) {
                val repository = component.borrowerContextRepository
                isLoanContextChanged = repository.observeBorrowerContext().first().guid != context.guid
                repository.saveBorrowerContext(context)
            }
            answer.value = context
        }
    }

    /** Forgets the answered check, so its observers hear nothing more. */
    fun clearLoanContext() {
        loanContext = MutableLiveData()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
