package com.ralmetia.loprofile

/** What the contact screens show of a person: who they are and how to reach them. */
interface ProfileInfo {
    val contact: ContactId
    val fullName: String
    val firstName: String get() = fullName.substringBefore(' ')
    val lastName: String get() = fullName.substringAfter(' ', "")
    val title: String
    val company: String
    val photoUrl: String
    val email: String
    val cellPhone: String
    val officePhone: String

    /** The number that takes text messages. */
    val textNumber: String get() = cellPhone
    val aboutText: String
    val address: String
    val website: String
}
