package com.ralmetia.di.utils

object BooleanUtils {
    /** True only for the text "true", in any case; null and anything else are false. */
    fun isTrue(value: String?): Boolean = value.equals("true", ignoreCase = true)
}
