package com.ralmetia.auth.controllers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralmetia.GlobalApplication
import com.ralmetia.core.controllers.SNBaseViewModel
import com.ralmetia.core.data.PrefKey
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The feature flags to show on the dev tools screen: those the server now gives the signed-in
 * user together with those stored on the device, so a flag not yet refreshed stands out.
 */
class DevToolsViewModel(app: Application) : SNBaseViewModel(app) {
    private val prefs = GlobalApplication.appComponent().prefs
    private val _featureFlags = MutableLiveData<List<String>>()

    val featureFlags: LiveData<List<String>> = _featureFlags

    fun loadFeatureFlags() {
        addDisposable(
            snServiceProvider.getLoanApi().getUser()
                .map { user -> (user.features + prefs.getStringSet(PrefKey.FEATURES)).distinct().sorted() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _featureFlags.value = it }, { handleError(it) })
        )
    }
}
