package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import androidx.navigation.NavArgs

/** The aggregated task list's arguments: the event of the aggregated task and its index in the feed. */
data class TaskArgs(val eventId: String, val taskIndex: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskArgs {
            bundle.classLoader = TaskArgs::class.java.classLoader
            require(bundle.containsKey("eventId")) { "Required argument \"eventId\" is missing" }
            require(bundle.containsKey("taskIndex")) { "Required argument \"taskIndex\" is missing" }
            val eventId = requireNotNull(bundle.getString("eventId")) { "Argument \"eventId\" is null" }
            return TaskArgs(eventId, bundle.getInt("taskIndex"))
        }
    }
}
