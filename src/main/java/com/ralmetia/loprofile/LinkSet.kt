package com.ralmetia.loprofile

/** A contact's links, as GET /api/v1/links gives them: web pages and social profiles. */
data class LinkSet(
    val webLinks: List<Link> = emptyList(),
    val socialLinks: List<Link> = emptyList()
) {
    fun hasActions(): Boolean = webLinks.isNotEmpty() || socialLinks.isNotEmpty()
}
