package com.ralmetia.auth.utils

import android.app.Activity
import android.content.Intent
import com.ralmetia.auth.controllers.BorrowerContextPickerActivity
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.loans.client.utils.MyLoanActivityResolver

/** Picks the screen the app opens on once the user is signed in. */
class DynamicLinkResolver(
    private val permissions: Permissions,
    private val myLoanActivityResolver: MyLoanActivityResolver
) {
    /**
     * A borrower goes to their loan, or first to the picker when their loans are chosen by
     * context ("loan_context") and none is chosen yet; loan officers and partners go home, on its
     * first load ("initialLoad", which makes the app's shortcuts).
     */
    fun resolveIntent(activity: Activity, noBorrowerContext: Boolean): Intent = when {
        !permissions.isAppUser() -> Intent(activity, HomeActivity::class.java).putExtra("initialLoad", true)
        noBorrowerContext && permissions.hasFeature("loan_context") ->
            Intent(activity, BorrowerContextPickerActivity::class.java)
        else -> Intent(activity, myLoanActivityResolver.activityClass())
    }
}
