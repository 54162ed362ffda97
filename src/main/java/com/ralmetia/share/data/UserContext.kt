package com.ralmetia.share.data

import com.ralmetia.auth.utils.Permissions

/** The sharing user as the share flow sees them: their kind and the flags that shape the flow. */
class UserContext(private val permissions: Permissions) {
    /** Null for a loan officer, who shares their own app. */
    fun getUserType(): UserType? = when {
        permissions.isAppUser() -> UserType.BORROWER
        permissions.isPartner() -> UserType.PARTNER
        else -> null
    }

    fun isCobrandingEnabled(): Boolean = permissions.hasFeature("cobranding_enabled")

    /** Whether the server gave the user this flag. */
    fun getBoolean(flag: String): Boolean = permissions.hasFeature(flag)
}
