package com.ralmetia.auth.models

/** The signed-in user, as GET /app_api/v1/user gives it. */
data class User(
    val guid: String = "",
    val accountType: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val features: List<String> = emptyList(),
    /** A loan officer's flags from their company, on top of their own. */
    val servicerFeatures: List<String> = emptyList(),
    /** App settings the server gives this user, such as are_loan_docs_visible_for_partner. */
    val remoteConfig: Map<String, String> = emptyMap()
) {
    /** First and last name, as the app shows the user. */
    val displayName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    companion object {
        const val APP_USER = "app_user"
        const val SERVICER = "servicer"
        const val PARTNER = "partner"
    }
}
