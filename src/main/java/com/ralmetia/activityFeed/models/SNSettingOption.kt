package com.ralmetia.activityFeed.models

/** One choice of a notification setting: the value sent to the server and its label. */
data class SNSettingOption(val value: String, val label: String)
