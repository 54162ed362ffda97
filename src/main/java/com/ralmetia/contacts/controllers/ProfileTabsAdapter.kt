/*
 * Pager adapter that turns a list of ProfileTab values into pages and tab views. Each page is a
 * new ProfileTabFragment for its tab, and each title comes from the tab's string resource.
 * createTabView builds a tab view whose text color and background are fixed at creation from the
 * selected flag.
 */
package com.ralmetia.contacts.controllers

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.loans.client.activities.ThemeHelper
import com.ralmetia.loans.client.app.R
import com.ralmetia.share.controllers.ChooseContactActivity
import com.ralmetia.people.model.ProfileTab

class ProfileTabsAdapter(private val activity: BaseActivity, sourceList: List<ProfileTab>) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabs = sourceList

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        // The second argument is true only when the host is a ChooseContactActivity.
        return ProfileTabFragment.newInstance(tab, activity is ChooseContactActivity)
    }

    override fun getPageTitle(position: Int): String {
        return activity.getString(tabs[position].titleRes)
    }

    fun createTabView(position: Int, selected: Boolean): View {
        // Inflated with no parent, so the returned view is not attached and the caller must place
        // it.
        val tabView = LayoutInflater.from(activity).inflate(R.layout.people_page_tab, null)

        val tabTitle = tabView.findViewById<TextView>(R.id.tabTitle)
        tabTitle.text = getPageTitle(position)

        // Selected tabs use the theme color from ThemeHelper and the selected drawable; others use
        // the primary color and the pill drawable.
        var textColor = if (selected) ThemeHelper.getColor(activity.resources, R.color.theme_color) else
            ResourcesCompat.getColor(activity.resources, R.color.sn_color_primary, null)

        tabTitle.setTextColor(textColor)

        val tabContainer = tabView.findViewById<ConstraintLayout>(R.id.tabContainer)
        tabContainer.background = ResourcesCompat.getDrawable(activity.resources,
            if (selected) R.drawable.sn_people_tab_selected else R.drawable.sn_people_tab_pill,
            null)
        return tabView
    }
}
