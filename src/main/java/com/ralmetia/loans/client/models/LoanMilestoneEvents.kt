package com.ralmetia.loans.client.models

/** One page of a remote loan's milestone events. */
data class LoanMilestoneEvents(val events: List<LoanMilestone> = emptyList(), val page: Int = 1, val totalPages: Int = 1)
