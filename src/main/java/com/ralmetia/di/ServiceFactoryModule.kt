/*
 * Builds a new throttle object of each of five kinds on every call, passing a fixed integer to
 * each constructor; all five methods are open, so a subclass can override any of them.
 */
package com.ralmetia.di

import com.ralmetia.di.factory.DownloadThrottle
import com.ralmetia.di.factory.RequestThrottle
import com.ralmetia.di.factory.RetryThrottle
import com.ralmetia.di.factory.SyncThrottle
import com.ralmetia.di.factory.UploadThrottle

open class ServiceFactoryModule {
    companion object {}

    open fun provideRequestThrottle(): RequestThrottle = RequestThrottle(5)

    open fun provideUploadThrottle(): UploadThrottle = UploadThrottle(5)

    open fun provideRetryThrottle(): RetryThrottle = RetryThrottle(3)

    open fun provideDownloadThrottle(): DownloadThrottle = DownloadThrottle(5)

    open fun provideSyncThrottle(): SyncThrottle = SyncThrottle(3)
}
