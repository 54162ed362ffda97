/*
 * Holds one feed setting with its group, choices, icon and current value; value and valueKey are
 * var and can change after creation.
 */
package com.ralmetia.activityFeed.models

import types.SettingName

data class SNSetting (
    private val groupKey: String = "",
    val groupName: String = "",
    val options: List<SNSettingOption> = emptyList(),
    private val eventId: String = "",
    var value: String = "",
    val icon: String = "",
    var valueKey: String = "",
    val settingName: SettingName = SettingName.fromValue(""),
    val settingNamePretty: String = "",
)
