package com.ralmetia.common.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import com.ralmetia.core.receivers.CustomTabBroadcastReceiver
import com.ralmetia.loans.client.app.R

/**
 * Opens the url in a Chrome custom tab (the Custom Tabs intent protocol) whose menu offers chat,
 * copy link and share, answered by CustomTabBroadcastReceiver. headers are sent with the page
 * request; with autoClose the tab is not kept once the user leaves it.
 */
fun Activity.launchCustomTab(url: String, headers: Bundle?, autoClose: Boolean) {
    // Mutable, so that the browser's fill-in hands the page's URL to the receiver as the intent's data
    fun action(source: Int) = PendingIntent.getBroadcast(
        this, source, Intent(this, CustomTabBroadcastReceiver::class.java).putExtra("SN_ACTION_SOURCE", source),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    fun menuItem(title: Int, source: Int) = Bundle().apply {
        putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", getString(title))
        putParcelable("android.support.customtabs.customaction.PENDING_INTENT", action(source))
    }
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // A null session binder still marks the intent as a custom tab
        putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
        putParcelableArrayListExtra(
            "android.support.customtabs.extra.MENU_ITEMS",
            arrayListOf(
                menuItem(R.string.custom_tab_chat, 97),
                menuItem(R.string.custom_tab_copy_link, 98),
                menuItem(R.string.custom_tab_share, 99)
            )
        )
        if (headers != null) putExtra(Browser.EXTRA_HEADERS, headers)
        if (autoClose) addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    }
    startActivity(intent)
}
