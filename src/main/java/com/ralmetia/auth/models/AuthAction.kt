package com.ralmetia.auth.models

/** One button of an auth attempt: its label, and the param (key = value) that choosing it adds. */
data class AuthAction(
    val label: String = "",
    val key: String = "",
    val value: String = ""
)
