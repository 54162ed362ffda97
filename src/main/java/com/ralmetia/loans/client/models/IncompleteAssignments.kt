package com.ralmetia.loans.client.models

/** The user's assignments still to be done. */
data class IncompleteAssignments(val assignments: List<Assignment> = emptyList())
