package com.ralmetia.share.data

/** Which of the user's contacts a list shows. */
enum class ListType {
    PARTNERS
}
