package com.ralmetia.common.utils

import android.app.Activity
import android.app.ActivityManager
import com.ralmetia.loprofile.LOProfile

/** Names the recents entry of the screen after the loan officer's company. */
fun Activity.handleProfileResponse(profile: LOProfile) {
    setTaskDescription(ActivityManager.TaskDescription(profile.companyName()))
}
