package com.ralmetia.share.data

/** The kind of signed-in user who shares the app; its value is the server's share_type. */
enum class UserType(private val value: String) {
    BORROWER("borrower"),
    PARTNER("partner");

    fun getValue(): String = value
}
