/*
 * Serves loan data from the shared state to a signed-in user. Each handler filters the state's
 * "loans" array to the loans that name that user, then finds one by loan_guid or id. It builds
 * copies for the REST detail and for GraphQL FullLoan, and both give a restricted viewer an empty
 * milestone list; the REST detail also gives that viewer an empty documents list. The
 * access-request route appends the user's guid to the loan's own "access_requests" array in place,
 * so a second request gets 422. Without a user or a matching loan, the GraphQL handlers answer
 * with a null loan or an empty letter list rather than an error.
 */
package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * STAND-IN server routes of the loans: the user's loans and loan applications (REST), one loan
 * with every field of FullLoanFragment and its letters (GraphQL FullLoan, DynamicLettersForLoan),
 * and requests for access to a restricted loan. A user sees the loans that name them as borrower,
 * team member or restricted viewer; a restricted viewer gets a loan's summary only.
 */
object LoansRoutes {
    private val scalars = listOf(
        "id", "loan_guid", "loan_app_guid", "updated_at", "created_at", "loan_number", "loan_program",
        "loan_purpose", "loan_amount", "active", "loan_term", "loan_type", "amortization_type", "allow_credit_order",
        "has_credit_reports", "prequal_letter_sent", "allow_pre_approval", "allow_voa_order", "allow_ob_search",
        "loan_folder", "rate_lock_enabled", "rate_locked", "rate_lock_color", "rate_expiration_time",
        "has_disclosure_packages", "disclosure_alert_count", "is_last_completed_milestone_visible", "has_voa_order",
        "pending_voa_orders", "needing_report_approval_voa_orders"
    )
    private val requiredFlags = listOf(
        "allow_loan_app_access", "allow_prequal", "can_view_du_findings", "can_request_du_findings", "has_custom_form_requests"
    )

    fun register(server: StubServer) = with(server) {
        fun JsonObject.guids(key: String): List<String> = getAsJsonArray(key)?.map { it.asString }.orEmpty()
        fun guidOf(user: JsonObject) = user.get("guid").asString
        fun isRestricted(loan: JsonObject, user: JsonObject) = guidOf(user) in loan.guids("restricted_guids")
        fun visibleLoans(user: JsonObject) = state.getAsJsonArray("loans").map { it.asJsonObject }.filter { loan ->
            guidOf(user) in loan.guids("borrower_guids") + loan.guids("team_guids") + loan.guids("restricted_guids")
        }
        fun loanOf(user: JsonObject, key: String) =
            visibleLoans(user).firstOrNull { it.get("loan_guid").asString == key || it.get("id").asString == key }

        fun detail(loan: JsonObject, user: JsonObject): JsonObject {
            val restricted = isRestricted(loan, user)
            val detail = JsonObject()
            listOf("id", "loan_guid", "title", "loan_number", "loan_program", "loan_purpose", "loan_amount", "active",
                "created_at", "updated_at", "borrower", "borrower_pairs", "rate_lock_enabled", "rate_locked",
                "rate_lock_color", "lock_info").forEach { key -> loan.get(key)?.let { detail.add(key, it.deepCopy()) } }
            detail.addProperty("allow_request_loan_info_access", restricted)
            detail.add("loan_milestones", if (restricted) JsonArray() else loan.getAsJsonArray("loan_milestones").deepCopy())
            detail.add("documents", JsonArray().apply {
                if (!restricted) loan.getAsJsonArray("documents").map { it.asJsonObject }.forEach { document ->
                    add(JsonObject().apply {
                        add("name", document.get("name"))
                        add("completed", document.get("completed"))
                        addProperty("for_current_user", document.get("requested_of").asString == guidOf(user))
                    })
                }
            })
            return detail
        }

        fun typed(value: JsonElement?, typename: String): JsonElement =
            value?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy()?.apply { addProperty("__typename", typename) } ?: JsonNull.INSTANCE

        fun typedList(value: JsonElement?, typename: String): JsonArray =
            JsonArray().apply { value?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { add(typed(it, typename)) } }

        fun fullLoan(loan: JsonObject, user: JsonObject): JsonObject {
            val restricted = isRestricted(loan, user)
            return JsonObject().apply {
                addProperty("__typename", "Loan")
                scalars.forEach { key -> add(key, loan.get(key) ?: JsonNull.INSTANCE) }
                requiredFlags.forEach { key -> add(key, loan.get(key) ?: JsonPrimitive(false)) }
                addProperty("has_loan_docs", loan.getAsJsonArray("documents").size() > 0)
                addProperty("allow_request_loan_info_access", restricted)
                add("loan_milestones", if (restricted) JsonArray() else typedList(loan.get("loan_milestones"), "LoanMilestone"))
                add("loan_doc_folders", typedList(loan.get("loan_doc_folders"), "LoanDocFolder"))
                add("loan_property", typed(loan.get("loan_property"), "LoanProperty"))
                add("ob_loan", typed(loan.get("ob_loan"), "ObLoan"))
                add("buyer_agent", typed(loan.get("buyer_agent"), "LoanPartner"))
                add("seller_agent", typed(loan.get("seller_agent"), "LoanPartner"))
                add("loan_details", typedList(loan.get("loan_details"), "LoanDetail"))
                add("allowable_custom_form_requests", typedList(loan.get("allowable_custom_form_requests"), "CustomFormRequestType"))
                add("borrower_pairs", JsonArray().apply {
                    typedList(loan.get("borrower_pairs"), "BorrowerPair").map { it.asJsonObject }.forEach { pair ->
                        pair.add("borrower", typed(pair.get("borrower"), "LoanBorrower"))
                        pair.add("co_borrower", typed(pair.get("co_borrower"), "LoanBorrower"))
                        add(pair)
                    }
                })
                add("borrower", typed(loan.get("borrower"), "LoanBorrower"))
                add("servicer_profile", typed(loan.get("servicer_profile"), "ServicerProfile"))
            }
        }

        rest("GET", "/app_api/v1/loans") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            json(JsonObject().apply { add("loans", JsonArray().apply { visibleLoans(user).forEach { add(detail(it, user)) } }) })
        }
        rest("GET", "/app_api/v1/loan/([^/]+)") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            loanOf(user, call.pathParams[0])?.let { json(detail(it, user)) } ?: error(404, "no such loan")
        }
        rest("POST", "/app_api/v1/loan/([^/]+)/request_loan_access") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            val loan = loanOf(user, call.pathParams[0]) ?: return@rest error(404, "no such loan")
            val requests = loan.getAsJsonArray("access_requests")
            when {
                !isRestricted(loan, user) -> error(422, "You already have access to this loan")
                guidOf(user) in loan.guids("access_requests") -> error(422, "Access to this loan was already requested")
                else -> {
                    requests.add(guidOf(user))
                    empty()
                }
            }
        }
        rest("GET", "/app_api/v1/loan_apps") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            json(JsonObject().apply {
                add("loan_apps", JsonArray().apply {
                    state.getAsJsonArray("loan_apps").map { it.asJsonObject }
                        .filter { it.get("owner_guid").asString == guidOf(user) }
                        .forEach { add(it.deepCopy().apply { remove("owner_guid") }) }
                })
            })
        }

        graphql("FullLoan") { call ->
            val user = call.user
            val loan = user?.let { loanOf(it, call.variables().get("guid")?.asString.orEmpty()) }
            JsonObject().apply { add("loan", if (loan == null) JsonNull.INSTANCE else fullLoan(loan, user)) }
        }
        graphql("DynamicLettersForLoan") { call ->
            val user = call.user
            val loan = user?.let { loanOf(it, call.variables().get("guid")?.asString.orEmpty()) }
            val letters = if (loan == null || isRestricted(loan, user)) emptyList()
            else loan.getAsJsonArray("letters").map { it.asJsonObject }
            JsonObject().apply {
                add("allLetters", JsonArray().apply {
                    letters.forEach { letter ->
                        add(JsonObject().apply {
                            addProperty("__typename", "Letter")
                            add("to", JsonObject().apply {
                                addProperty("__typename", "LetterRecipient")
                                add("name", letter.get("to"))
                            })
                            add("letterId", letter.get("letter_id"))
                            add("dateCreated", letter.get("date_created"))
                            add("publicationDate", letter.get("publication_date") ?: JsonNull.INSTANCE)
                            add("name", letter.get("name"))
                            add("toLabel", letter.get("to_label"))
                            add("processingStatus", letter.get("processing_status"))
                            add("letterType", letter.get("letter_type"))
                            add("artifactId", letter.get("artifact_id"))
                        })
                    }
                })
            }
        }
    }
}
