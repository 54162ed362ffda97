package com.ralmetia.navigation.resolvers

import android.app.Activity
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.contacts.controllers.TabbedContactsActivity

/** The contacts screen of the signed-in user: loan officers manage theirs; others have none. */
class ContactsActivityResolver(private val permissions: Permissions) {
    fun activityClass(): Class<out Activity>? =
        if (permissions.isServicer()) TabbedContactsActivity::class.java else null
}
