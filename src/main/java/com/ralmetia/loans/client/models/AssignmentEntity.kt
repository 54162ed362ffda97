package com.ralmetia.loans.client.models

/** Where an assignment leads: the kind of thing it is about and the address that opens it. */
data class AssignmentEntity(val entityType: String? = null, val entityGuid: String? = null, val url: String? = null)
