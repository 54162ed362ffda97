package com.ralmetia.sharing.model

/** Who a share of the app is meant for. */
enum class ShareRecipient {
    BORROWER
}
