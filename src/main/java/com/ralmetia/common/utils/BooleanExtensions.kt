package com.ralmetia.common.utils

/** True only for a known true; null counts as false. */
fun Boolean?.isTrue(): Boolean = this == true
