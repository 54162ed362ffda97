/*
 * Stores the GlobalApplication from construction; getAppInstance delegates to getApplication, so
 * overriding that one changes both.
 */
package com.ralmetia.di

import com.ralmetia.GlobalApplication

open class ApplicationModule(private val application: GlobalApplication) {
    open fun getApplication(): GlobalApplication {
        return this.application
    }

    open fun getAppInstance(): GlobalApplication {
    return getApplication()
  }
}
