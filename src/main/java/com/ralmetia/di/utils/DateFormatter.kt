package com.ralmetia.di.utils

import java.text.DateFormat
import java.util.Date

object DateFormatter {
    /** The date in the device's medium style, e.g. "Mar 1, 2024"; empty for no date. */
    fun format(date: Date?): String = date?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""
}
