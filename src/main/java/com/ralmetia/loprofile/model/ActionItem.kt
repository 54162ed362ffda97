package com.ralmetia.loprofile.model

import android.view.View

/**
 * A row of a ListCard that is a single tappable action.
 */
data class ActionItem(
    val onClickListener: View.OnClickListener,
    val title: String,
    val type: Type
) {
    enum class Type { EXPORT, LICENSES, LINK }
}
