package com.ralmetia.loprofile

import java.io.Serializable

/** A professional licence: the state that issued it (name or code) and its number. */
data class License(val state: String = "", val number: String = "") : Serializable
