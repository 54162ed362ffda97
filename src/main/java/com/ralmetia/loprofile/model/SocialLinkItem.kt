package com.ralmetia.loprofile.model

import android.view.View

/**
 * A row of a ListCard for a social profile link. [iconName] is the name of a drawable.
 */
data class SocialLinkItem(
    val onClickListener: View.OnClickListener,
    val title: String,
    val iconName: String,
    val url: String
)
