package com.ralmetia.di.factory

/** How many downloads may run at once. */
class DownloadThrottle(val limit: Int)
