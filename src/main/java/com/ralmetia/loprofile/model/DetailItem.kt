package com.ralmetia.loprofile.model

import android.view.View

/**
 * A row of a ListCard showing one contact detail. [iconName] is the name of a drawable.
 */
data class DetailItem(
    val onClick: (View) -> Unit,
    val title: String,
    val iconName: String,
    val value: String
)
