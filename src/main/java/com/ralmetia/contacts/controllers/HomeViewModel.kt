package com.ralmetia.contacts.controllers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.toInput
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.exception.ApolloException
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.controllers.BorrowerContextCheckQuery
import com.ralmetia.common.apollo.BorrowerContextMapper
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.LoanAppButton
import com.ralmetia.proto.HeaderMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The home's borrower state: the loan or loan app they chose (their context), whether the server
 * still has it as theirs, and the button that starts or continues their loan application.
 */
class HomeViewModel(app: Application) : SNBaseViewModel(app) {
    private val component = GlobalApplication.appComponent()
    private val button = MutableLiveData<LoanAppButton>()
    private val valid = MutableLiveData<Boolean>()

    val loanAppButton: LiveData<LoanAppButton> = button
    val contextValid: LiveData<Boolean> = valid
    val borrowerContext: LiveData<HeaderMessage?> = component.borrowerContextRepository.observeBorrowerContext().asLiveData()

    /**
     * Asks the server about the stored context. Still the borrower's, or replaced by their only
     * one, it is valid (and stored); when they must pick another it is not. A failed check counts
     * as valid, so the session refresh after it reports the failure.
     */
    fun validateContext() {
        viewModelScope.launch {
            val repository = component.borrowerContextRepository
            val context = repository.observeBorrowerContext().first()
            val checked = try {
                val response = snServiceProvider.apolloService.query(
                    BorrowerContextCheckQuery(
                        appUserGuid = component.permissions.currentContact().guid.toInput(),
                        loanGuid = if (context.contextType == HeaderMessage.ContextType.LOAN) context.guid.toInput() else Input.absent(),
                        loanAppGuid = if (context.contextType == HeaderMessage.ContextType.LOAN_APP) context.guid.toInput() else Input.absent()
                    )
                ).await()
                BorrowerContextMapper.toBorrowerContext(response)?.also { repository.saveBorrowerContext(it) } != null
            } catch (e: ApolloException) {
                handleError(e)
                true
            }
            valid.value = checked
        }
    }

    /**
     * Sets the button for the borrower's context: a loan app continues it, a loan offers none,
     * and with neither their latest loan app is continued, or a new one started.
     */
    fun setBorrowerContext(loanGuid: String? = null, loanAppGuid: String? = null) {
        val app = getApplication<Application>()
        when {
            !component.permissions.isAppUser() || loanGuid != null -> button.value = LoanAppButton()
            loanAppGuid != null -> button.value = continueButton(app, loanAppGuid)
            else -> addDisposable(
                component.loanAppsRepository.getLoanApps(false).subscribe({ apps ->
                    button.value = apps.firstOrNull()?.let { continueButton(app, it.loanAppId) }
                        ?: LoanAppButton(app.getString(R.string.home_loan_app_new_title), app.getString(R.string.home_loan_app_new_button), isNew = true)
                }, ::handleError)
            )
        }
    }

    private fun continueButton(app: Application, loanAppId: String) = LoanAppButton(
        app.getString(R.string.home_loan_app_continue_title),
        app.getString(R.string.home_loan_app_continue_button),
        loanAppId = loanAppId
    )
}
