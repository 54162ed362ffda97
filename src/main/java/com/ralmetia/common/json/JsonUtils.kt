package com.ralmetia.common.json

import org.json.JSONArray

object JsonUtils {
    /** The array's values in order. */
    fun toList(array: JSONArray): List<Any?> = (0 until array.length()).map { array.opt(it) }
}
