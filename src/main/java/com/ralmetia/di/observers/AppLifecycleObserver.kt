/*
 * LifecycleObserver declaring no callbacks, so it reacts to nothing.
 */
package com.ralmetia.di.observers

import androidx.lifecycle.LifecycleObserver

class AppLifecycleObserver : LifecycleObserver
