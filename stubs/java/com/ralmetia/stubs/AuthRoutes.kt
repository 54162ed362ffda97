package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * STAND-IN server routes of the session and the start: the signed-in user, the sign-in steps
 * (auth attempts), the stats upload, and the GraphQL borrower-context check.
 */
object AuthRoutes {
    fun register(server: StubServer) = with(server) {
        val auth = state.getAsJsonObject("auth")
        val attempts = auth.getAsJsonArray("attempts")

        fun publicUser(user: JsonObject) = user.deepCopy().apply {
            remove("token")
            remove("password")
        }

        rest("GET", "/app_api/v1/user") { call ->
            call.user?.let { json(publicUser(it)) } ?: error(401, "not signed in")
        }

        fun findAttempt(guid: String?): JsonObject? = attempts.map { it.asJsonObject }.firstOrNull {
            it.get("guid").asString == guid && it.get("expires_at").asLong > System.currentTimeMillis()
        }

        // The next step of signing in, computed from the attempt's params.
        rest("POST", "/auth/v1/sync") { call ->
            val params = call.json().entrySet().associate { it.key to it.value.asString }
            val attempt = JsonObject()
            val guid = params["guid"]
            val found = findAttempt(guid)
            if (guid != null && found == null) {
                attempt.addProperty("guid", guid)
                attempt.addProperty("status", "expired")
                return@rest json(attempt)
            }
            val kept = found ?: JsonObject().apply {
                addProperty("guid", "attempt-${attempts.size() + 1}")
                addProperty("expires_at", System.currentTimeMillis() + auth.get("attempt_ttl_seconds").asLong * 1000)
                attempts.add(this)
            }
            attempt.addProperty("guid", kept.get("guid").asString)
            val user = state.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull {
                it.get("email").asString == params["email"] && it.get("password").asString == params["password"]
            }
            val action = params["action"]
            when {
                user != null -> {
                    attempts.remove(kept)
                    attempt.addProperty("status", "completed")
                    attempt.addProperty("token", user.get("token").asString)
                    attempt.add("user", publicUser(user))
                }
                action == "sign_in" || action == "sign_up" -> {
                    attempt.addProperty("status", "pending")
                    attempt.addProperty("pending_action", action)
                    if (params.containsKey("email")) attempt.addProperty("error", "wrong email or password")
                }
                else -> {
                    attempt.addProperty("status", "pending")
                    attempt.add("actions", JsonObject().apply {
                        add("primary", authAction("Sign in", "sign_in"))
                        add("secondary", authAction("Create account", "sign_up"))
                    })
                }
            }
            attempt.add("params", JsonObject().apply {
                addProperty("guid", kept.get("guid").asString)
                if (action != null && user == null) addProperty("action", action)
            })
            val privacyPath = auth.get("privacy_policy_path").takeUnless { it.isJsonNull }?.asString
            attempt.addProperty("privacy_policy_url", privacyPath?.let { call.url.resolve(it).toString() } ?: "")
            attempt.addProperty("show_watermark", auth.get("show_watermark").asBoolean)
            json(attempt)
        }

        rest("GET", "/auth/v1/ping/([^/]+)") { call ->
            json(mapOf("status" to if (findAttempt(call.pathParams[0]) != null) "pending" else "expired"))
        }

        rest("POST", "/stats/collect") { call ->
            state.getAsJsonArray("stats").addAll(call.json().getAsJsonArray("events"))
            empty()
        }

        graphql("BorrowerContextCheck") { call -> borrowerContextCheck(state, call) }
    }

    private fun authAction(label: String, value: String) = JsonObject().apply {
        addProperty("label", label)
        addProperty("key", "action")
        addProperty("value", value)
    }

    /**
     * The user's loans and loan apps as contexts, and the one asked about (loanGuid or
     * loanAppGuid) when it is among them.
     */
    private fun borrowerContextCheck(state: JsonObject, call: StubServer.Call): JsonElement {
        val userGuid = call.user?.get("guid")?.asString ?: return JsonNull.INSTANCE
        val vars = call.variables()
        fun list(key: String) = (state.getAsJsonArray(key) ?: JsonArray()).map { it.asJsonObject }
        val loans = list("loans").filter { loan -> loan.getAsJsonArray("borrower_guids").any { it.asString == userGuid } }
        val contexts = loans.map { loan ->
            val alerts = loan.getAsJsonArray("documents")?.count {
                val doc = it.asJsonObject
                !doc.get("completed").asBoolean && doc.get("requested_of")?.asString == userGuid
            } ?: 0
            context(loan.get("loan_guid").asString, "LOAN", loan.get("title").asString,
                loan.get("loan_program")?.asString ?: "", loan.get("active")?.asBoolean ?: true, alerts)
        } + list("loan_apps").filter { it.get("owner_guid").asString == userGuid }.map { app ->
            context(app.get("loan_app_id").asString, "LOAN_APP", app.get("name")?.asString ?: "Loan application",
                app.get("status")?.asString ?: "", true, 0)
        }
        val asked = vars.get("loanGuid")?.asString ?: vars.get("loanAppGuid")?.asString
        return JsonObject().apply {
            add("borrower_context_check", JsonObject().apply {
                addProperty("__typename", "BorrowerContextCheck")
                add("current", contexts.firstOrNull { it.get("guid").asString == asked } ?: JsonNull.INSTANCE)
                add("contexts", JsonArray().apply { contexts.forEach { add(it) } })
            })
        }
    }

    private fun context(guid: String, type: String, title: String, subtitle: String, active: Boolean, alerts: Int) =
        JsonObject().apply {
            addProperty("__typename", "BorrowerContext")
            addProperty("guid", guid)
            addProperty("context_type", type)
            addProperty("title", title)
            addProperty("subtitle", subtitle)
            add("description", JsonNull.INSTANCE)
            addProperty("alert_count", alerts)
            add("accent_color", JsonNull.INSTANCE)
            addProperty("active", active)
        }
}
