package com.ralmetia.common.resources

import com.ralmetia.GlobalApplication

/** The app's white-label resources, over the application's own. */
class CustomResources(private val application: GlobalApplication)
