/*
 * An open Fragment subclass that adds nothing to Fragment's behaviour.
 */
package com.ralmetia.core.controllers

import androidx.fragment.app.Fragment

open class CoreFragment : Fragment()
