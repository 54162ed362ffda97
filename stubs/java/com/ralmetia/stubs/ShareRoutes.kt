/*
 * Copies an officer's contact card without its link lists and resolves a relative photo_url
 * against the request URL. The sharing texts and the share email fill the {name}, {company} and
 * {officer} placeholders. Sent emails and synced contacts are appended to state arrays created on
 * first use. A sync whose id is already known updates that entry in place; any other sync adds
 * "contact-N", N being the new count, so the first is "contact-1".
 */
package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/**
 * STAND-IN server routes of the share flow: a loan officer's contact card ("servicers"), the
 * sharing content and the share email built from the officer and their partner ("partners"), the
 * emails sent ("sent_share_emails") and the contacts synced ("synced_contacts", each given an id).
 */
object ShareRoutes {
    fun register(server: StubServer) = with(server) {
        rest("GET", "/app_api/v1/contact/servicer/([^/]+)") { call ->
            val officer = servicer(call.pathParams[0]) ?: return@rest error(404, "no such loan officer")
            json(officer.deepCopy().apply {
                listOf("web_links", "social_links", "company_links").forEach { remove(it) }
                if (str("photo_url").startsWith("/")) addProperty("photo_url", call.url.resolve(str("photo_url")).toString())
            })
        }

        rest("GET", "/app_api/v1/sharing_content/(servicer|partner)/([^/]+)") { call ->
            val (type, guid) = call.pathParams
            val contact = (if (type == "partner") partner(guid) else servicer(guid))
                ?: return@rest error(404, "no such contact")
            val officer = servicer(if (type == "partner") contact.str("servicer_guid") else guid)!!
            val template = state.getAsJsonObject("sharing_content").getAsJsonObject(type)
            json(JsonObject().apply {
                addProperty("subject", fill(template.str("subject"), contact, officer))
                addProperty("message", fill(template.str("message"), contact, officer))
                addProperty("url", call.url.resolve("/app/$guid").toString())
            })
        }

        rest("GET", "/app_api/v1/share_app_template") { call ->
            val officer = servicer(call.query("servicer_guid").orEmpty()) ?: return@rest error(404, "no such loan officer")
            val partner = partner(call.query("partner_guid"))
            val intro = state.getAsJsonObject("share_email_intros").str(call.query("share_type") ?: "servicer")
            val html = "<html><body><h1>${officer.str("name")}</h1><p>${officer.str("title")}, NMLS ${officer.str("nmls")}</p>" +
                "<p>${fill(intro, partner ?: officer, officer)}</p>" +
                (partner?.let { "<p>${it.str("name")}, ${it.str("company")}</p>" } ?: "") + "</body></html>"
            MockResponse().setHeader("Content-Type", "text/html").setBody(html)
        }

        rest("POST", "/app_api/v1/send_share_app_email") { call ->
            val body = call.json()
            if (body.str("recipient_email").isBlank() || servicer(body.str("servicer_guid")) == null) {
                return@rest error(422, "recipient email and loan officer needed")
            }
            list("sent_share_emails").add(body.deepCopy().apply { addProperty("sender_guid", call.user?.str("guid")) })
            empty()
        }

        rest("POST", "/api/v1/contacts/sync") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            val share = call.json().getAsJsonObject("contact_share") ?: return@rest error(422, "no contact")
            val synced = list("synced_contacts")
            val known = synced.map { it.asJsonObject }.firstOrNull { it.str("id") == share.str("id") }
            val contact = (known ?: JsonObject().also { synced.add(it) }).apply {
                share.entrySet().forEach { (key, value) -> add(key, value) }
                addProperty("id", known?.str("id") ?: "contact-${synced.size()}")
                addProperty("owner_guid", user.str("guid"))
                addProperty("contact_guid", call.json().str("contact_guid"))
            }
            json(JsonObject().apply { add("contacts", JsonArray().apply { add(contact) }) })
        }
    }

    private fun StubServer.list(key: String): JsonArray =
        state.getAsJsonArray(key) ?: JsonArray().also { state.add(key, it) }

    private fun fill(template: String, contact: JsonObject, officer: JsonObject) = template
        .replace("{name}", contact.str("name")).replace("{company}", contact.str("company"))
        .replace("{officer}", officer.str("name"))
}
