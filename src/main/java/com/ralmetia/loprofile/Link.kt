package com.ralmetia.loprofile

/**
 * A link shown for a contact. [id] is the kind of link (a number, e.g. "1" for Facebook) and
 * [featureId] the app feature it opens, blank for a plain web page.
 */
data class Link(
    val id: String = "",
    val title: String = "",
    val url: String = "",
    val featureId: String = ""
)
