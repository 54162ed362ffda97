/*
 * Shows the activity feed's main page. The tasks button moves the nav graph to the task page, and
 * the notification settings fragment is placed in a container on this page. On each resume the
 * page writes its title and page flags into the view model it shares with the activity, then calls
 * the activity's updateToolbar.
 */
package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.di.ActivityInjector
import com.ralmetia.loans.client.R

/** The activity feed's main page: the way to the task page, and the notification settings under it. */
class FragmentActivityFeedMain : BaseFragment() {
    /**
     * Scoped to the activity, so this instance, and the title and flags set in onResume, are
     * shared with the activity and its other fragments.
     */
    private val viewModel: ActivityFeedViewModel by activityViewModels()

    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_activity_feed_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.activity_feed_tasks_button).setOnClickListener {
            findNavController().navigate(FragmentActivityFeedMainDirections.createTaskPageAction())
        }
        // When the view is rebuilt, the child fragment manager restores a settings fragment that
        // was already added. Adding one only when none is there keeps a second copy from stacking
        // in the container.
        if (childFragmentManager.findFragmentById(R.id.activity_feed_settings_page) == null) {
            childFragmentManager.beginTransaction().add(R.id.activity_feed_settings_page, ActivityFeedSettingsFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.pageTitle.value = getString(R.string.activity_feed_title)
        viewModel.isMainPage.value = true
        viewModel.isTaskPage.value = false
        (requireActivity() as ActivityFeedActivity).updateToolbar()
    }
}
