package type

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.apollo.api.ScalarType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

enum class CustomType : ScalarType {
    ID {
        override fun typeName(): String = "ID"

        override fun className(): String = "kotlin.String"
    },

    ISO8601DATETIME {
        override fun typeName(): String = "ISO8601DateTime"

        override fun className(): String = "java.util.Date"
    };

    /**
     * Apollo has no built-in adapter for java.util.Date: register this one for ISO8601DATETIME
     * (ApolloClient.Builder.addCustomTypeAdapter, or ScalarTypeAdapters). It reads ISO 8601 times
     * with or without milliseconds, with "Z" or a numeric offset, and writes UTC with milliseconds.
     */
    object DateAdapter : CustomTypeAdapter<Date> {
        private val PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ")

        override fun decode(value: CustomTypeValue<*>): Date {
            // SimpleDateFormat's Z wants +hhmm: turn a trailing Z into +0000 and drop the colon of +hh:mm
            val text = value.value.toString().trim()
                .replace(Regex("Z$"), "+0000")
                .replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
            for (pattern in PATTERNS) {
                try {
                    return format(pattern).parse(text)!!
                } catch (e: ParseException) {
                    // try the next pattern
                }
            }
            throw IllegalArgumentException("Not an ISO 8601 date-time: ${value.value}")
        }

        override fun encode(value: Date): CustomTypeValue<*> =
            CustomTypeValue.GraphQLString(format(PATTERNS[0]).format(value).replace(Regex("\\+0000$"), "Z"))

        // SimpleDateFormat is not thread-safe, so each call gets its own
        private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
