package com.ralmetia.core.controllers

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralmetia.GlobalApplication
import com.ralmetia.di.ActivityInjector

/** Base of the app's fragments: injects itself through the app component when attached. */
abstract class BaseFragment : Fragment() {
    abstract fun inject(appComponent: ActivityInjector)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject(GlobalApplication.appComponent())
    }
}
