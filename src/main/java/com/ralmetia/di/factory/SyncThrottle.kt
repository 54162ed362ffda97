package com.ralmetia.di.factory

/** How many syncs may run at once. */
class SyncThrottle(val limit: Int)
