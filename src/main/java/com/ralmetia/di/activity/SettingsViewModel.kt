package com.ralmetia.di.activity

import androidx.lifecycle.AndroidViewModel
import com.ralmetia.GlobalApplication

/** State of the app settings screen. */
class SettingsViewModel(application: GlobalApplication) : AndroidViewModel(application)
