/*
 * Shows the settings grouped by type from a view model shared with the host activity, and lets the
 * user change them and pull to refresh. Each emission of settingsLiveData rebuilds the whole list
 * of groups. A toggle inside a group goes through mutateSetting to the view model. A
 * pull-to-refresh asks the view model to reload, and the spinner stops once the next settings are
 * rendered.
 */
package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.ViewIds
import com.ralmetia.activityFeed.models.ActivityFeedSettings
import com.ralmetia.activityFeed.models.SNSetting
import com.ralmetia.activityFeed.views.ActivityFeedSettingsGroup
import com.ralmetia.loans.client.R

class ActivityFeedSettingsFragment : Fragment() {

    private fun mutateSetting(setting: SNSetting) {
        when {
            // The argument is read as Any?, so only a stored Boolean true picks the two-argument
            // update. Missing arguments or any other value fall through to the default call.
            arguments?.get("FROM_AGGREGATE_PAGE") == true -> viewModel.updateSetting(setting, true)
            else -> viewModel.updateSetting(setting)
        }
    }

    private val viewModel: ActivityFeedViewModel by activityViewModels()

    fun renderSettings(settings: ActivityFeedSettings) {
        // The container is emptied first so each emission replaces the groups instead of adding a
        // second copy.
        view!!.findViewById<LinearLayout>(ViewIds.activityFeedSettingsContainer).removeAllViews()

        settings.keys.forEach { settingType ->
            val group = ActivityFeedSettingsGroup(requireContext())
            // A key whose value is null gets no group and no view.
            settings[settingType]?.let { settingList ->
                group.bind(settingList) {
                    mutateSetting(it)
                }
                view!!.findViewById<LinearLayout>(ViewIds.activityFeedSettingsContainer).addView(group)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_activity_feed_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.settingsLiveData.observe(viewLifecycleOwner, {
            renderSettings(it)
            // The spinner is cleared only here, so it keeps spinning until the view model emits
            // settings again.
            view.findViewById<SwipeRefreshLayout>(ViewIds.activityFeedSettingsSwipeRefresh).isRefreshing = false
        })

        view.findViewById<SwipeRefreshLayout>(ViewIds.activityFeedSettingsSwipeRefresh).setOnRefreshListener {
            viewModel.refreshSettings()
        }
    }
}
