/*
 * orZero turns a null Int into 0 and returns other values unchanged.
 */
package com.ralmetia.di.utils

object NumberUtils {
    fun orZero(value: Int?): Int = value ?: 0
}
