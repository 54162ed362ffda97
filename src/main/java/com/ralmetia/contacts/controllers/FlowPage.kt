package com.ralmetia.contacts.controllers

/** A page of the partner flow's pager. */
interface FlowPage {
    /** Shows the flow's current values again, as they may have changed on another page. */
    fun reset()
}
