package com.ralmetia.common.extensions

/** A lazy value for the main thread only: no locking. */
fun <T> lazyFast(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
