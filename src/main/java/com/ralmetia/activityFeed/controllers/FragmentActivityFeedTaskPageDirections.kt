/*
 * Builds the navigation action from the task page to the aggregated task list, carrying the chosen
 * task's index and event id as "taskIndex" and "eventId" in the argument bundle. Callers get it
 * only through create, and equality, hashing and toString are based on those two values.
 */
package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ralmetia.loans.client.R

class FragmentActivityFeedTaskPageDirections private constructor() {
    private class ToAggregatedTaskListAction(private val position: Int = 0, private val eventID: String = "0") : NavDirections {
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putInt("taskIndex", position)
            bundle.putString("eventId", eventID)
            return bundle
        }

        override fun getActionId(): Int = R.id.action_fragmentActivityFeedTaskPage_to_fragmentActivityFeedAggregatedTaskList

        /**
         * Two actions are equal when both position and eventID match, which keeps equals
         * consistent with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAggregatedTaskListAction) return false

            if (position != other.position) return false
            if (eventID != other.eventID) return false

            return true
        }

        override fun hashCode(): Int {
            return (31 * position) + eventID.hashCode()
        }

        override fun toString(): String {
            return "ActionFragmentActivityFeedTaskPageToFragmentActivityFeedAggregatedTaskList(position=$position, eventID=$eventID)"
        }
    }

    companion object {
        fun create(position: Int, eventID: String): NavDirections =
                ToAggregatedTaskListAction(position, eventID)
    }
}
