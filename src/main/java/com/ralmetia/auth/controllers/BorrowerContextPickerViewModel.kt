/*
 * Holds the picker's state. loadContexts queries the server for the signed-in contact's contexts
 * and turns them into list items. It publishes those items through contexts, and loading is true
 * while the request runs. updateBorrowerContext saves a chosen header message through the
 * repository in viewModelScope.
 */
package com.ralmetia.auth.controllers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.api.toInput
import com.apollographql.apollo.coroutines.await
import com.ralmetia.GlobalApplication
import com.ralmetia.auth.models.BorrowerContext
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.loans.client.app.R
import com.ralmetia.proto.HeaderMessage
import kotlinx.coroutines.launch

/**
 * Loads the loans and loan apps the user can pick as their borrower context, as the picker's
 * list: open ones as cards, closed ones in a collapsed group, and the new-loan-app button.
 */
class BorrowerContextPickerViewModel(app: Application) : SNBaseViewModel(app) {
    private val component = GlobalApplication.appComponent()
    private val _contexts = MutableLiveData<List<BorrowerContext>>()
    private val _loading = MutableLiveData(false)

    val contexts: LiveData<List<BorrowerContext>> = _contexts
    val loading: LiveData<Boolean> = _loading

    fun loadContexts() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val response = snServiceProvider.apolloService.query(
                    BorrowerContextCheckQuery(appUserGuid = component.permissions.currentContact().guid.toInput())
                ).await()
                // A missing result or list becomes an empty list. That still yields the title
                // item, plus the spacer and button when the feature is on.
                _contexts.value = toItems(response.data?.borrowerContextCheck?.contexts.orEmpty())
            } catch (e: Exception) {
                handleError(e)
            } finally {
                // Runs after success and failure alike, so loading returns to false either way.
                _loading.value = false
            }
        }
    }

    fun updateBorrowerContext(context: HeaderMessage) {
        viewModelScope.launch { component.borrowerContextRepository.saveBorrowerContext(context) }
    }

    private fun toItems(contexts: List<BorrowerContextCheckQuery.Context>): List<BorrowerContext> {
        val res = getApplication<Application>().resources
        // Keeps the server's order within each group. For example, A (active), B (inactive), C
        // (active) give open [A, C] and closed [B].
        val (open, closed) = contexts.map { it.active to toProperty(it) }.partition { it.first }
        val items = mutableListOf<BorrowerContext>(BorrowerContext.TitleContext(res.getString(R.string.context_picker_title)))
        items += open.map { it.second }
        if (closed.isNotEmpty()) {
            // Closed contexts go into a group that starts collapsed. If no context is inactive, no
            // group item is added.
            items += BorrowerContext.ContextGroup(res.getString(R.string.context_picker_closed_loans), false, closed.map { it.second })
        }
        if (component.permissions.hasFeature("multi_loan_apps_enabled")) {
            items += BorrowerContext.SpacerContext(res.getDimension(R.dimen.context_picker_spacer))
            items += BorrowerContext.ButtonContext(res.getString(R.string.context_picker_new_loan_app), "sn-icon-plus-circle")
        }
        return items
    }

    /**
     * valueOf throws if context_type has no matching enum constant. Inside loadContexts that
     * exception reaches the catch and handleError, and no list is published.
     */
    private fun toProperty(context: BorrowerContextCheckQuery.Context) = BorrowerContext.PropertyContext(
        context.guid,
        HeaderMessage.ContextType.valueOf(context.contextType),
        context.title,
        context.subtitle,
        context.description,
        context.alertCount,
        context.accentColor
    )
}
