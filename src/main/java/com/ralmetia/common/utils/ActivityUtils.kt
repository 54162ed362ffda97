/*
 * Screen helpers shared by activities: a connectivity check with its offline dialog and message,
 * shortcut checks, and binding of the loan officer's profile into a screen's header, bottom
 * navigation and side drawer. The profile helpers look views up by id on the activity. They return
 * quietly when the screen has no header or drawer, so any screen may call them. The drawer is the
 * first child of the content frame. bindSideMenu binds the officer's details and the licenses
 * entry, and enableSideMenu separately decides whether the drawer may open.
 */
package com.ralmetia.common.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralmetia.contacts.controllers.LicenseActivity
import com.ralmetia.contacts.controllers.ProfileActivity
import com.ralmetia.core.views.SNBottomNav
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loprofile.LOProfile

object ActivityUtils {
    /**
     * activeNetworkInfo is deprecated on newer API levels. A null result, meaning no active
     * network, counts as offline.
     */
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.activeNetworkInfo?.isConnected == true
    }

    /** Tells the user that the device is offline; the dialog is shown already. */
    fun showOfflineDialog(activity: Activity): Dialog = AlertDialog.Builder(activity)
        .setTitle(R.string.offline_title)
        .setMessage(R.string.offline_message)
        .setPositiveButton(R.string.basic_ok, null)
        .show()

    /** Shows the screen's bottom navigation, where it has one, with this screen's tab as the active one. */
    fun selectNavButton(activity: Activity, buttonId: Int, textId: Int) {
        // The nullable lookup skips screens without bottom_nav instead of throwing.
        activity.findViewById<SNBottomNav?>(R.id.bottom_nav)?.refreshNavButtons(buttonId, textId)
    }

    /**
     * Fills the screen's loan officer header with the officer's photo, name and company; a tap
     * opens the officer's profile.
     */
    fun bindProfileHeader(activity: Activity, profile: LOProfile, picassoUtils: PicassoUtils, analytics: AnalyticsTracker) {
        // Only the header itself is optional. Its name, company and photo views are looked up as
        // non-null, so a layout with profile_header must contain them all.
        val header = activity.findViewById<View?>(R.id.profile_header) ?: return
        activity.findViewById<TextView>(R.id.profile_header_name).text = profile.servicerFullName
        activity.findViewById<TextView>(R.id.profile_header_company).text = profile.companyName()
        picassoUtils.load(profile.displayedServicer.photoUrl).into(activity.findViewById<ImageView>(R.id.profile_header_photo))
        // The tap is logged before the profile screen starts with the profile's contactId as
        // CONTACT_ID.
        header.setOnClickListener {
            analytics.logEvent("profile_header_tapped")
            activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra("CONTACT_ID", profile.contactId))
        }
    }

    /**
     * The same text as the offline dialog's message, for toasts.
     */
    fun offlineMessage(context: Context): String = context.getString(R.string.offline_message)

    /**
     * Shortcuts exist only from API 25 (N_MR1). Below that, or without the service, the result is
     * false.
     */
    fun hasPinnedShortcut(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            context.getSystemService(ShortcutManager::class.java)?.pinnedShortcuts?.isNotEmpty() == true

    fun hasDynamicShortcut(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            context.getSystemService(ShortcutManager::class.java)?.dynamicShortcuts?.isNotEmpty() == true

    /**
     * Fills the screen's side drawer with the loan officer of [profile] and the menu's entries,
     * adding the menu to the drawer the first time.
     */
    fun bindSideMenu(activity: Activity, profile: LOProfile, picassoUtils: PicassoUtils, analytics: AnalyticsTracker) {
        val drawer = drawerOf(activity) ?: return
        // A menu already in the drawer is reused, so repeated calls only rebind it. The first call
        // inflates it with the drawer as parent but does not attach it.
        val menu = drawer.findViewById<View>(R.id.side_menu) ?: LayoutInflater.from(activity).inflate(R.layout.side_menu, drawer, false).also {
            // START gravity makes the menu the drawer's sliding start pane rather than its
            // content. The width comes from side_menu_width, and the height fills the drawer.
            it.layoutParams = DrawerLayout.LayoutParams(
                activity.resources.getDimensionPixelSize(R.dimen.side_menu_width),
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START
            )
            drawer.addView(it)
        }
        // These views are refreshed on every call, so a changed profile shows after rebinding.
        picassoUtils.load(profile.displayedServicer.photoUrl).into(menu.findViewById<ImageView>(R.id.side_menu_photo))
        menu.findViewById<TextView>(R.id.side_menu_name).text = profile.servicerFullName
        menu.findViewById<TextView>(R.id.side_menu_company).text = profile.companyName()
        // setOnClickListener replaces the previous listener, so repeated binding does not stack
        // handlers.
        menu.findViewById<View>(R.id.side_menu_licenses).setOnClickListener {
            analytics.logEvent("SIDE_MENU_licenses")
            // The drawer is closed first, so it is not still open when the user comes back from
            // the licenses screen.
            drawer.closeDrawer(GravityCompat.START)
            activity.startActivity(Intent(activity, LicenseActivity::class.java))
        }
    }

    /** Lets the side drawer open, when there is a loan officer to show in it. */
    fun enableSideMenu(activity: Activity, profile: LOProfile) {
        // Without a servicer guid there is no officer to show, so the drawer is locked closed and
        // cannot be swiped open.
        drawerOf(activity)?.setDrawerLockMode(
            if (profile.displayedServicer.guid.isNotEmpty()) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    /**
     * Null when the content root is not a DrawerLayout, which makes the side menu helpers do
     * nothing on that screen.
     */
    private fun drawerOf(activity: Activity): DrawerLayout? =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? DrawerLayout
}
