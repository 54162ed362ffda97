package com.ralmetia.common.apollo

import com.apollographql.apollo.api.Response
import com.ralmetia.auth.controllers.BorrowerContextCheckQuery
import com.ralmetia.proto.HeaderMessage

/** Turns the server's borrower-context check into the context to store. */
object BorrowerContextMapper {
    /**
     * The checked context while it is still the user's, else the user's only loan or loan app,
     * else the user alone when they have none; null when they must pick one of several.
     */
    fun toBorrowerContext(response: Response<BorrowerContextCheckQuery.Data>): HeaderMessage? {
        val check = response.data?.borrowerContextCheck ?: return null
        val context = check.current ?: check.contexts.singleOrNull()
        return when {
            context != null -> toHeaderMessage(context, check.contexts.size > 1)
            check.contexts.isEmpty() -> HeaderMessage.newBuilder().setContextType(HeaderMessage.ContextType.USER).build()
            else -> null
        }
    }

    private fun toHeaderMessage(context: BorrowerContextCheckQuery.Context, showSwitchLoan: Boolean): HeaderMessage =
        HeaderMessage.newBuilder()
            .setGuid(context.guid)
            .setContextType(HeaderMessage.ContextType.valueOf(context.contextType))
            .setTitle(context.title)
            .setSubtitle(context.subtitle)
            .setShowSwitchLoan(showSwitchLoan)
            .build()
}
