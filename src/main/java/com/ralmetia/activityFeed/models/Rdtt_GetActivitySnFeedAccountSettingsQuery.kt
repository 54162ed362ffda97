/*
 * Fetches the notification settings as one feed_settings object holding a settings list. Each
 * level of the answer becomes a class with a reader (invoke) and a marshaller that writes the same
 * shape back. Each Setting keeps its group, its options and its six scalar fields, the scalars
 * held as a list in the order of Setting's STRINGS. Nulls are kept at most levels: the settings
 * list, its entries, a group, the options and the scalar strings may all be null. Group and Option
 * fields read as empty strings when absent.
 */
package com.ralmetia.activityFeed.models

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.ralmetia.common.apollo.ApolloOperation

/** Query of the signed-in user's activity-feed notification settings, with accessors as Apollo's Java codegen names them. */
class Rdtt_GetActivitySnFeedAccountSettingsQuery :
    ApolloOperation<Rdtt_GetActivitySnFeedAccountSettingsQuery.Data>(
        "query Rdtt_GetActivitySnFeedAccountSettings {\n  feed_settings {\n    settings {\n" +
            "      group { key name } options { value label } event_id value value_key icon setting_name setting_name_pretty\n" +
            "    }\n  }\n}",
        "Rdtt_GetActivitySnFeedAccountSettings"
    ),
    Query<Rdtt_GetActivitySnFeedAccountSettingsQuery.Data, Rdtt_GetActivitySnFeedAccountSettingsQuery.Data, Operation.Variables> {

    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(FEED_SETTINGS) { FeedSettings(it) })
    }

    class Data(private val feedSettings: FeedSettings?) : Operation.Data {
        fun feedSettings() = feedSettings

        override fun marshaller() = ResponseFieldMarshaller { it.writeObject(FEED_SETTINGS, feedSettings?.marshaller()) }
    }

    class FeedSettings(private val settings: List<Setting?>?) {
        fun settings() = settings

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeList(SETTINGS, settings) { values, listWriter -> values?.forEach { listWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val SETTINGS = list("settings")

            /**
             * Entries are kept even when null, so code using settings() has to handle both a null
             * list and null elements.
             */
            operator fun invoke(reader: ResponseReader) =
                FeedSettings(reader.readList(SETTINGS) { item -> item.readObject { Setting(it) } })
        }
    }

    class Setting(
        private val group: Group?,
        private val options: List<Option?>?,
        private val strings: List<String?>
    ) {
        fun group() = group
        fun options() = options
        /**
         * Each accessor reads its own slot in strings, which holds event_id, value, value_key,
         * icon, setting_name and setting_name_pretty in that order.
         */
        fun eventId() = strings[0]
        fun value() = strings[1]
        fun valueKey() = strings[2]
        fun icon() = strings[3]
        /**
         * Only the two names fall back to an empty string; the other four accessors may return
         * null.
         */
        fun settingName() = strings[4] ?: ""
        fun settingNamePretty() = strings[5] ?: ""

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(GROUP, group?.let { g -> ResponseFieldMarshaller { it.writeString(KEY, g.key()); it.writeString(NAME, g.name()) } })
            writer.writeList(OPTIONS, options) { values, listWriter ->
                values?.forEach { o ->
                    listWriter.writeObject(o?.let { ResponseFieldMarshaller { it.writeString(VALUE, o.value()); it.writeString(LABEL, o.label()) } })
                }
            }
            // Writes each string back under the field at the same position, null values included.
            STRINGS.forEachIndexed { i, field -> writer.writeString(field, strings[i]) }
        }

        companion object {
            private val GROUP = obj("group")
            private val OPTIONS = list("options")
            private val STRINGS = listOf("event_id", "value", "value_key", "icon", "setting_name", "setting_name_pretty").map(::string)

            /**
             * Absent fields read as null instead of being skipped, so strings has exactly six
             * slots, one per STRINGS entry, and the positional accessors stay in range.
             */
            operator fun invoke(reader: ResponseReader) = Setting(
                reader.readObject(GROUP) { Group(it.readString(KEY) ?: "", it.readString(NAME) ?: "") },
                reader.readList(OPTIONS) { item -> item.readObject { Option(it.readString(VALUE) ?: "", it.readString(LABEL) ?: "") } },
                STRINGS.map { reader.readString(it) }
            )
        }
    }

    class Group(private val key: String, private val name: String) {
        fun key() = key
        fun name() = name
    }

    class Option(private val value: String, private val label: String) {
        fun value() = value
        fun label() = label
    }

    /**
     * KEY and NAME serve Group, and VALUE and LABEL serve Option, for both reading and writing.
     */
    companion object {
        private val FEED_SETTINGS = obj("feed_settings")
        private val KEY = string("key")
        private val NAME = string("name")
        private val VALUE = string("value")
        private val LABEL = string("label")
    }
}
