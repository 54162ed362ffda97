package com.ralmetia.di.factory

/** How many requests may run at once. */
class RequestThrottle(val limit: Int)
