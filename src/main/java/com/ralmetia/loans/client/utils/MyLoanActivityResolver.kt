package com.ralmetia.loans.client.utils

import android.app.Activity
import android.content.Intent
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.loans.client.activities.LoanListActivity
import com.ralmetia.loans.client.activities.MyLoanActivity

/** Picks the user's loan screen: a borrower's own loan, or the loan list of an officer or partner. */
class MyLoanActivityResolver(private val permissions: Permissions) {
    fun activityClass(): Class<out Activity> =
        if (permissions.isAppUser()) MyLoanActivity::class.java else LoanListActivity::class.java

    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, activityClass()))
    }
}
