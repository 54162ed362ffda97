package com.ralmetia.auth.models

import android.view.View
import com.ralmetia.proto.HeaderMessage

/** One item of the borrower-context picker's list. */
sealed class BorrowerContext {
    /** A loan or loan app shown as a property card; picking it makes it the stored context. */
    data class PropertyContext(
        val guid: String,
        val contextType: HeaderMessage.ContextType,
        val title: String,
        val subtitle: String,
        val description: String?,
        val alertCount: Int,
        val accentColor: String?
    ) : BorrowerContext() {
        fun convertToBorrowerContext(): HeaderMessage = HeaderMessage.newBuilder()
            .setGuid(guid)
            .setContextType(contextType)
            .setTitle(title)
            .setSubtitle(subtitle)
            .setShowSwitchLoan(true)
            .build()
    }

    data class TitleContext(val title: String) : BorrowerContext()

    /** A button; icon is a drawable name in which '-' stands for '_'. */
    data class ButtonContext(val title: String, val icon: String?) : BorrowerContext()

    data class SpacerContext(val height: Number) : BorrowerContext()

    /** A header whose children show or hide when it is tapped; views holds the children's views. */
    class ContextGroup(
        val title: String,
        var isExpanded: Boolean,
        val children: List<BorrowerContext>
    ) : BorrowerContext() {
        val views: MutableList<View> = mutableListOf()
    }
}
