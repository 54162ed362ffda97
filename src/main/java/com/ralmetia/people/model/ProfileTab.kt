package com.ralmetia.people.model

import androidx.annotation.StringRes
import com.ralmetia.loans.client.R

/** The tabs of a contact's profile, in their order. */
enum class ProfileTab(@StringRes val titleRes: Int) {
    ACTIONS(R.string.actions),
    INFO(R.string.info)
}
