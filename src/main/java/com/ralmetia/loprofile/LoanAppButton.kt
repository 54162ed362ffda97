package com.ralmetia.loprofile

/**
 * The home's call to apply: a blank [title] shows none. [isNew] starts a new loan application,
 * else [loanAppId] names the one to continue.
 */
data class LoanAppButton(
    val title: String = "",
    val buttonText: String = "",
    val isNew: Boolean = false,
    val loanAppId: String = ""
)
