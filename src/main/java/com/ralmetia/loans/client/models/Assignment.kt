package com.ralmetia.loans.client.models

/** A task assigned to the user, such as a disclosure to sign. */
data class Assignment(val guid: String = "", val title: String? = null, val completed: Boolean = false)
