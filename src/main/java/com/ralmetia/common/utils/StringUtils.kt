package com.ralmetia.common.utils

import android.net.Uri
import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object StringUtils {
    /** The link without surrounding blanks; empty for none. */
    fun cleanUrl(url: String?): String = url?.trim().orEmpty()

    fun toUri(url: String): Uri = Uri.parse(url)

    fun nullIfBlank(text: String?): String? = text?.takeIf { it.isNotBlank() }

    fun hasText(text: String?): Boolean = !text.isNullOrBlank()

    /** The date of an ISO 8601 UTC time such as "2024-03-01T10:00:00Z"; null for none or another form. */
    fun toDate(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /** The text itself, or for "res:name" the app's string resource of that name; empty for none. */
    fun resolve(text: String?, context: Context): String {
        if (text == null || !text.startsWith("res:")) return text.orEmpty()
        val id = context.resources.getIdentifier(text.removePrefix("res:"), "string", context.packageName)
        return if (id != 0) context.getString(id) else text
    }

    /** A job title as shown: a "res:name" title resolved (see [resolve]), without surrounding blanks. */
    fun formatTitle(title: String?, context: Context): String = resolve(title, context).trim()
}
