/*
 * Builds a map of activity feed settings grouped by group key from an Apollo GraphQL query
 * response, and exposes it as a MutableMap through delegation. The companion's creator lambda
 * drops null entries and any setting with no group or no options. It then folds the rest into one
 * list per group key, turning each entry into an SNSetting. If the response has no data or no
 * settings list, the result is an empty map.
 */
package com.ralmetia.activityFeed.models

import com.apollographql.apollo.api.Response
import types.SettingName

/**
 * Settings grouped by their group key, each key mapping to a list of [SNSetting]
 */
data class ActivityFeedSettings(
    private val settingsMap: MutableMap<String, List<SNSetting>>
) : MutableMap<String, List<SNSetting>> by settingsMap {

    companion object ActivityFeedSettingsFactory {

        /**
         * Function value that turns one query response into an ActivityFeedSettings.
         */
        val creator = { response: Response<Rdtt_GetActivitySnFeedAccountSettingsQuery.Data> ->
            val settingsMap = response.data
                ?.feedSettings()
                ?.settings()
                ?.filterNotNull()
                ?.filter { it.group() != null && it.options() != null }
                ?.fold(mutableMapOf<String, List<SNSetting>>()) { acc, curr ->
                    val key = curr.group()!!.key()
                    // The first setting seen for a key creates a mutable list, so the cast below
                    // finds a list it can add to; two settings with group key "a" end up together
                    // in one list of two.
                    if (!acc.containsKey(key))
                        acc[key] = mutableListOf()


                    (acc[key] as? MutableList<SNSetting>?)
                        ?.add(
                            SNSetting(
                                groupKey = curr.group()!!.key(),
                                groupName = curr.group()!!.name(),
                                options = curr.options()!!.filterNotNull().map { value -> SNSettingOption(value.value(), value.label()) },
                                eventId = curr.eventId() ?: "",
                                value = curr.value() ?: "",
                                valueKey = curr.valueKey() ?: "",
                                icon = curr.icon() ?: "",
                                settingName = curr.settingName()
                                    .let(SettingName.Companion::fromValue),
                                settingNamePretty = curr.settingNamePretty()
                            )
                        )

                    // Returning the same map passes it on to the next fold step.
                    acc
                }

            // Map to Kotlin Type
            ActivityFeedSettings(settingsMap ?: mutableMapOf())
        }
    }

}
