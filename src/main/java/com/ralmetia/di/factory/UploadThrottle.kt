package com.ralmetia.di.factory

/** How many uploads may run at once. */
class UploadThrottle(val limit: Int)
