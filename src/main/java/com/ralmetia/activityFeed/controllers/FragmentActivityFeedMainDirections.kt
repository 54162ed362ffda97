/*
 * Holds the navigation action that moves from the main activity feed screen to the task page,
 * which takes no arguments.
 */
package com.ralmetia.activityFeed.controllers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralmetia.loans.client.R

class FragmentActivityFeedMainDirections private constructor() {
    companion object {
        fun createTaskPageAction(): NavDirections = ActionOnlyNavDirections(R.id.action_fragmentActivityFeedMain_to_fragmentActivityFeedTaskPage)
    }
}
