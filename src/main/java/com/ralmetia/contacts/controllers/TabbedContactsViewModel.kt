/*
 * A view model with no state or behaviour beyond ViewModel's own.
 */
package com.ralmetia.contacts.controllers

import androidx.lifecycle.ViewModel

class TabbedContactsViewModel : ViewModel()
