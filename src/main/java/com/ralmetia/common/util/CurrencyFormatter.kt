package com.ralmetia.common.util

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {
    /** A dollar amount without cents, e.g. 350000.0 gives "$350,000". */
    fun format(amount: Double): String =
        NumberFormat.getCurrencyInstance(Locale.US).apply { maximumFractionDigits = 0 }.format(amount)
}
