package com.ralmetia.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

/** The fragment shown on top; for a navigation host, the destination it shows. */
fun FragmentManager.visibleFragment(): Fragment? {
    val fragment = fragments.lastOrNull { it.isVisible } ?: return null
    return if (fragment is NavHostFragment) fragment.childFragmentManager.visibleFragment() ?: fragment else fragment
}
