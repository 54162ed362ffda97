package com.ralmetia.auth.models

/**
 * One step of signing in, as POST /auth/v1/sync gives it. The client sends the attempt's params
 * back with the chosen action's key and value added; the server answers with the next step. A
 * "completed" attempt carries the session's token and user.
 */
data class AuthAttempt(
    val guid: String = "",
    val status: String = "",
    val params: MutableMap<String, String> = mutableMapOf(),
    val pendingAction: String? = null,
    val privacyPolicyUrl: String = "",
    val showWatermark: Boolean = false,
    val actions: Actions? = null,
    val token: String? = null,
    val user: User? = null
) {
    data class Actions(val primary: AuthAction? = null, val secondary: AuthAction? = null)

    companion object {
        const val COMPLETED = "completed"
    }
}
