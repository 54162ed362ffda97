package com.ralmetia.loprofile.model

import com.ralmetia.loprofile.Link

/** Body of POST /api/v1/links: links to add to a contact ("partner" or "servicer"). */
data class CreateLinksRequest(
    val contactType: String,
    val contactGuid: String,
    val links: List<Link>
)
