package com.ralmetia.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.util.Base64

/**
 * STAND-IN server routes of the loan officer's home and contacts: the signed-in user's loan
 * officer profile ("servicers", co-branded with a partner of "partners" for a partner user), the
 * user's contacts, contacts' links (added ones are kept), the partners a loan officer saves, and
 * the images the profiles name.
 */
object ContactsRoutes {
    fun register(server: StubServer) = with(server) {
        rest("GET", "/app_api/v1/profile.json") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            val officer = servicer(servicerGuidOf(user)) ?: return@rest error(404, "no loan officer")
            val partner = if (user.str("account_type") == "partner") partner(user.str("guid")) else null
            json(JsonObject().apply {
                add("displayed_servicer", card(officer, call))
                add("partner", partner?.let { card(it, call) } ?: JsonNull.INSTANCE)
                add("create_shortcut", officer.get("create_shortcut"))
                add("display_share_button", officer.get("display_share_button"))
            })
        }

        rest("GET", "/api/v1/contacts/sync") { call ->
            val user = call.user ?: return@rest error(401, "not signed in")
            val officerGuid = servicerGuidOf(user)
            val partners = if (user.str("account_type") != "partner") records("partners").filter { it.str("servicer_guid") == officerGuid } else emptyList()
            json(JsonObject().apply {
                add("partners", JsonArray().apply { partners.forEach { add(card(it, call)) } })
                add("servicers", JsonArray().apply { servicer(officerGuid)?.let { add(card(it, call)) } })
            })
        }

        rest("GET", "/api/v1/links") { call ->
            call.user ?: return@rest error(401, "not signed in")
            val contact = contact(call.query("contact_type"), call.query("contact_guid")) ?: return@rest error(404, "no such contact")
            val company = if (call.query("contact_only") == "false") links(contact, "company_links") else emptyList()
            json(linkSet(links(contact, "web_links") + company, links(contact, "social_links")))
        }

        rest("POST", "/api/v1/links") { call ->
            call.user ?: return@rest error(401, "not signed in")
            val body = call.json()
            val contact = contact(body.str("contact_type"), body.str("contact_guid")) ?: return@rest error(404, "no such contact")
            val webLinks = contact.getAsJsonArray("web_links") ?: JsonArray().also { contact.add("web_links", it) }
            body.getAsJsonArray("links").forEach { link ->
                webLinks.add(link.asJsonObject.deepCopy().apply { addProperty("id", "link-${webLinks.size() + 1}") })
            }
            json(linkSet(links(contact, "web_links"), links(contact, "social_links")))
        }

        rest("POST", "/app_api/v1/contact/partner") { call ->
            val user = call.user?.takeIf { it.str("account_type") == "servicer" } ?: return@rest error(403, "loan officers only")
            val body = call.json()
            if (body.str("name").isBlank()) return@rest error(422, "name needed")
            val partners = state.getAsJsonArray("partners")
            val saved = partner(body.str("guid"))?.takeIf { it.str("servicer_guid") == user.str("guid") }
                ?: JsonObject().also {
                    it.addProperty("guid", "partner-${partners.size() + 1}")
                    it.addProperty("servicer_guid", user.str("guid"))
                    partners.add(it)
                }
            body.entrySet().filter { (key, _) -> key !in setOf("guid", "servicer_guid") }.forEach { (key, value) -> saved.add(key, value) }
            json(card(saved, call))
        }

        rest("GET", "/images/(.+)") { _ ->
            MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(Base64.getDecoder().decode(PNG)))
        }
    }

    /** A 1x1 PNG. */
    private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="

    private fun StubServer.contact(type: String?, guid: String?): JsonObject? = when (type) {
        "servicer" -> servicer(guid)
        "partner" -> partner(guid)
        else -> null
    }

    /** The loan officer of the user: themself, or the one they work with. */
    private fun servicerGuidOf(user: JsonObject): String =
        if (user.str("account_type") == "servicer") user.str("guid") else user.str("servicer_guid")

    /** A contact as the app gets it: without its links, with its images' full addresses. */
    private fun card(record: JsonObject, call: StubServer.Call): JsonObject = record.deepCopy().apply {
        listOf("web_links", "social_links", "company_links").forEach { remove(it) }
        listOf("photo_url", "banner_url").filter { str(it).startsWith("/") }
            .forEach { addProperty(it, call.url.resolve(str(it)).toString()) }
    }

    private fun links(contact: JsonObject, key: String): List<JsonElement> = contact.getAsJsonArray(key)?.toList().orEmpty()

    private fun linkSet(web: List<JsonElement>, social: List<JsonElement>) = JsonObject().apply {
        add("web_links", JsonArray().apply { web.forEach { add(it) } })
        add("social_links", JsonArray().apply { social.forEach { add(it) } })
    }
}
