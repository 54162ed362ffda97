/*
 * Prices a loan from the state's "pricing" data in a chain of calls. A form is prefilled from the
 * saved loan values. A search needs all four numbers, filters the products, stores the result as
 * "search-N" (N being the count after adding it), and saves the values back when update_loan=true.
 * The fee and rate lock routes look a search up by that id. A lock is refused while one is
 * "locked"; otherwise it starts as "compliance_required" or "pending", and the compliance route
 * moves it to "pending". For example, base rate 6.0, score 700 and a loan-to-value of 85 give 6.0
 * + 60/20×0.125 + 0.25 = 6.625, so the scenarios are 6.375, 6.625 and 6.875 at prices 99, 100 and
 * 101.
 */
package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * STAND-IN server routes of rate pricing (Optimal Blue under /integrations/v2/ob, Mortech under
 * /integrations/v2/mortech) and of the Optimal Blue rate lock. Prices are computed from the
 * submitted form (loan amount, term, credit score, property value) and the product catalogue of
 * the data file's "pricing" key; searches and rate locks are kept in that state.
 */
object PricingRoutes {
    private val formFields = listOf(
        "loan_amount" to "Loan amount", "loan_term" to "Term (years)",
        "credit_score" to "Credit score", "property_value" to "Property value"
    )

    fun register(server: StubServer) = with(server) {
        val pricing = state.getAsJsonObject("pricing")
        val products = pricing.getAsJsonArray("products").map { it.asJsonObject }
        val loans = pricing.getAsJsonObject("loans")
        val searches = pricing.getAsJsonObject("searches")
        val locks = pricing.getAsJsonObject("rate_locks")

        fun form(title: String, values: JsonObject?) = JsonObject().apply {
            addProperty("title", title)
            add("fields", JsonArray().apply {
                formFields.forEach { (key, label) ->
                    add(JsonObject().apply {
                        addProperty("key", key)
                        addProperty("label", label)
                        addProperty("type", "number")
                        addProperty("required", true)
                        values?.get(key)?.let { add("value", it) }
                    })
                }
            })
        }

        fun values(form: JsonObject): Map<String, Double?> = form.getAsJsonArray("fields").map { it.asJsonObject }
            .associate { field -> field.get("key").asString to field.get("value")?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() }

        fun round(value: Double, places: Int) = 10.0.pow(places).let { (value * it).roundToInt() / it }

        /** Rate from the product's base rate, raised for a lower credit score and a loan over 80% of the value. */
        fun scenarios(product: JsonObject, amount: Double, term: Int, score: Double, ltv: Double) = JsonArray().apply {
            val rate = product.get("base_rate").asDouble + max(0.0, 760 - score) / 20 * 0.125 + (if (ltv > 80) 0.25 else 0.0)
            for (step in listOf(-0.25, 0.0, 0.25)) {
                val scenarioRate = rate + step
                val price = 100 + step * 4
                val monthlyRate = scenarioRate / 1200
                add(JsonObject().apply {
                    addProperty("rate", round(scenarioRate, 3))
                    addProperty("apr", round(scenarioRate + 0.1 + max(0.0, 100 - price) * 0.05, 3))
                    addProperty("price", price)
                    addProperty("monthly_payment", round(amount * monthlyRate / (1 - (1 + monthlyRate).pow(-term * 12.0)), 2))
                })
            }
        }

        /** Prices the form's loan: each product is eligible or left out with the first rule it breaks. */
        fun search(call: StubServer.Call, chosen: Set<String>?, vendor: String): MockResponse {
            val formValues = values(call.json())
            val missing = formFields.firstOrNull { formValues[it.first] == null }
            return if (missing != null) error(422, "${missing.second} is required") else {
                val amount = formValues["loan_amount"]!!
                val term = formValues["loan_term"]!!.toInt()
                val score = formValues["credit_score"]!!
                val ltv = amount / formValues["property_value"]!! * 100
                val eligible = JsonArray()
                val ineligible = JsonArray()
                for (product in products.filter { chosen == null || it.get("id").asString in chosen }) {
                    val reason = when {
                        product.get("term").asInt != term -> "Not offered for a $term-year term"
                        score < product.get("min_credit_score").asDouble -> "Credit score below ${product.get("min_credit_score").asInt}"
                        amount > product.get("max_loan_amount").asDouble -> "Loan amount above the limit"
                        amount < (product.get("min_loan_amount")?.asDouble ?: 0.0) -> "Loan amount below the minimum"
                        ltv > product.get("max_ltv").asDouble -> "Loan-to-value above ${product.get("max_ltv").asDouble}%"
                        else -> null
                    }
                    val row = JsonObject().apply {
                        addProperty("id", product.get("id").asString)
                        addProperty("name", product.get("name").asString)
                    }
                    if (reason == null) eligible.add(row.apply { add("scenarios", scenarios(product, amount, term, score, ltv)) })
                    else ineligible.add(row.apply { addProperty("reason", reason) })
                }
                val id = "search-${searches.size() + 1}"
                searches.add(id, JsonObject().apply {
                    addProperty("vendor", vendor)
                    addProperty("loan_amount", amount)
                    add("products", eligible)
                    add("ineligible", ineligible)
                })
                val loanGuid = call.query("loan_guid")
                if (loanGuid != null && call.query("update_loan") == "true") {
                    loans.add(loanGuid, JsonObject().apply { formValues.forEach { (key, value) -> addProperty(key, value) } })
                }
                json(JsonObject().apply {
                    addProperty("search_id", id)
                    add("products", eligible)
                    addProperty("ineligible_count", if (vendor == "ob") ineligible.size() else 0)
                    add("rate_lock", JsonObject().apply { addProperty("allowed", vendor == "ob") })
                })
            }
        }

        rest("GET", "/integrations/v2/ob/new_pricing_form") { call ->
            val loan = loans.getAsJsonObject(call.query("loan_guid") ?: "")
            if (loan == null) error(404, "No such loan") else json(form("Pricing search", loan))
        }
        rest("POST", "/integrations/v2/ob/search.json") { call -> search(call, null, "ob") }
        rest("GET", "/integrations/v2/ob/search/([^/]+)/ineligible") { call ->
            val search = searches.getAsJsonObject(call.pathParams[0])
            if (search == null) error(404, "No such search") else json(JsonObject().apply { add("products", search.get("ineligible")) })
        }
        rest("GET", "/integrations/v2/ob/search/([^/]+)/products/([^/]+)/fees") { call ->
            val search = searches.getAsJsonObject(call.pathParams[0])
            val product = search?.getAsJsonArray("products")?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == call.pathParams[1] }
            if (product == null) error(404, "No such product") else json(JsonObject().apply {
                add("fees", JsonArray().apply {
                    pricing.getAsJsonArray("fees").map { it.asJsonObject }.forEach { fee ->
                        add(JsonObject().apply {
                            addProperty("name", fee.get("name").asString)
                            addProperty("amount", fee.get("amount")?.asDouble
                                ?: round(search.get("loan_amount").asDouble * fee.get("percent").asDouble / 100, 2))
                        })
                    }
                })
            })
        }

        rest("GET", "/integrations/v2/mortech/new_pricing_form") { call ->
            val loan = call.query("loan_guid")?.let { loans.getAsJsonObject(it) }
            json(form("Mortech pricing", loan).apply {
                getAsJsonArray("fields").add(JsonObject().apply {
                    addProperty("key", "products")
                    addProperty("label", "Products")
                    add("value", JsonArray())
                    add("options", JsonArray().apply {
                        products.forEach { p -> add(JsonObject().apply { add("value", p.get("id")); add("label", p.get("name")) }) }
                    })
                })
            })
        }
        rest("POST", "/integrations/v2/mortech/search.json") { call ->
            val chosen = call.json().getAsJsonArray("fields").map { it.asJsonObject }
                .firstOrNull { it.get("key").asString == "products" }?.getAsJsonArray("value")?.map { it.asString }?.toSet()
            if (chosen.isNullOrEmpty()) error(422, "Choose at least one product") else search(call, chosen, "mortech")
        }

        rest("GET", "/integrations/v2/ob/rate_lock") { call ->
            json(locks.getAsJsonObject(call.query("loan_guid") ?: "") ?: JsonObject().apply { addProperty("status", "none") })
        }
        rest("POST", "/integrations/v2/ob/rate_lock") { call ->
            val loanGuid = call.query("loan_guid") ?: ""
            val product = searches.getAsJsonObject(call.query("search_id") ?: "")?.getAsJsonArray("products")
                ?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == call.query("product_id") }
            val scenario = product?.getAsJsonArray("scenarios")?.get(call.query("scenario")?.toIntOrNull() ?: -1)?.asJsonObject
            when {
                locks.getAsJsonObject(loanGuid)?.get("status")?.asString == "locked" -> error(409, "This loan's rate is locked already")
                scenario == null -> error(404, "No such scenario")
                else -> {
                    val compliance = products.first { it.get("id") == product.get("id") }.get("compliance_required")?.asBoolean == true
                    val lock = JsonObject().apply {
                        addProperty("status", if (compliance) "compliance_required" else "pending")
                        addProperty("product_name", product.get("name").asString)
                        add("rate", scenario.get("rate"))
                        add("price", scenario.get("price"))
                        addProperty("lock_period", 30)
                    }
                    locks.add(loanGuid, lock)
                    json(lock)
                }
            }
        }
        rest("GET", "/integrations/v2/ob/rate_lock/compliance_form") { _ ->
            json(JsonObject().apply {
                addProperty("title", "Compliance questions")
                add("fields", pricing.get("compliance_questions"))
            })
        }
        rest("POST", "/integrations/v2/ob/rate_lock/compliance") { call ->
            val lock = locks.getAsJsonObject(call.query("loan_guid") ?: "")
            val unanswered = call.json().getAsJsonArray("fields").map { it.asJsonObject }
                .firstOrNull { it.get("value")?.takeIf { v -> v.isJsonPrimitive }?.asString.isNullOrBlank() }
            when {
                lock?.get("status")?.asString != "compliance_required" -> error(409, "No rate lock waits for compliance answers")
                unanswered != null -> error(422, "${unanswered.get("label").asString} is required")
                else -> json(lock.apply { addProperty("status", "pending") })
            }
        }
    }
}
