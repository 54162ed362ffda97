package com.ralmetia.loprofile.model

/** Body of DELETE /api/v1/links: the ids of the links to remove from a contact. */
data class DeleteLinksRequest(
    val contactType: String,
    val contactGuid: String,
    val linkIds: List<String>
)
