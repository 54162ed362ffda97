package com.ralmetia.loprofile

/** Whose record a contact is: a borrower (app user), a partner, or a loan officer (servicer). */
enum class ContactSource {
    APP_USER,
    PARTNER,
    SERVICER
}
