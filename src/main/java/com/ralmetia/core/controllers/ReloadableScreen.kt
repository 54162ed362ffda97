package com.ralmetia.core.controllers

/** A screen that can load its data again, from the server when forceReload is set. */
interface ReloadableScreen {
    fun reload(forceReload: Boolean)
}
