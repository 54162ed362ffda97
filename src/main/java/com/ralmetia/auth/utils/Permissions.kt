package com.ralmetia.auth.utils

import com.ralmetia.auth.models.User
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs

/**
 * What the signed-in user may do: their role from the session and the feature flags that the
 * server last gave for them.
 */
class Permissions(private val authTokenStore: AuthTokenStore, private val prefs: Prefs) {
    fun hasFeature(feature: String): Boolean =
        prefs.getStringSet(PrefKey.FEATURES).contains(feature) || prefs.getStringSet(PrefKey.SERVICER_FEATURES).contains(feature)

    fun currentContact(): User = User(
        guid = authTokenStore.getValue(AuthTokenStore.GUID) ?: "",
        accountType = authTokenStore.getValue(AuthTokenStore.ACCOUNT_TYPE) ?: ""
    )

    fun isAppUser(): Boolean = accountType() == User.APP_USER

    fun isServicer(): Boolean = accountType() == User.SERVICER

    fun isPartner(): Boolean = accountType() == User.PARTNER

    /** Loan officers send documents with the scanner whatever their flags. */
    fun canUseScanner(): Boolean = isServicer()

    fun isLoggedIn(): Boolean = authTokenStore.isAuthenticated()

    /** Loan officers and partners chat through a hub of their borrowers' channels. */
    fun hasChatHub(): Boolean = isServicer() || isPartner()

    fun canViewActivityFeed(): Boolean = isServicer() || isPartner()

    /** Only a borrower has a loan of their own. */
    fun canViewMyLoan(): Boolean = isAppUser()

    fun canViewContacts(): Boolean = isServicer()

    /** Texts to contacts go through the app's secure messages when the company asks for it. */
    fun isSecureCommunicationRequired(): Boolean = hasFeature("secure_communication_required")

    fun canViewLoans(): Boolean = isServicer() || isPartner()

    /** A borrower starts their own loan applications. */
    fun canCreateLoanApps(): Boolean = isAppUser()

    /** Borrowers see their loan applications, and loan officers those of their borrowers. */
    fun canViewLoanApps(): Boolean = isAppUser() || isServicer()

    private fun accountType(): String? = authTokenStore.getValue(AuthTokenStore.ACCOUNT_TYPE)
}
