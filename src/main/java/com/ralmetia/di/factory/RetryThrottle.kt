package com.ralmetia.di.factory

/** How many retrys may run at once. */
class RetryThrottle(val limit: Int)
