package com.ralmetia.activityFeed.controllers

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector
import com.ralmetia.loans.client.R

/** The activity feed: a toolbar over the feed's pages, from its main page to the tasks and their groups. */
class ActivityFeedActivity : BaseActivity() {
    private val viewModel: ActivityFeedViewModel by viewModels()

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_feed, true)
        viewModel.title.observe(this) { findViewById<TextView>(R.id.toolbar_title).text = it }
    }

    fun navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.activity_feed_nav_host) as NavHostFragment).navController

    /** Shows the page's title, with a back button on every page but the main one. */
    fun updateToolbar() {
        val builder = toolbarBuilder().title(viewModel.pageTitle.value ?: "")
        if (viewModel.isMainPage.value != true) builder.onBack { onBackPressed() }
        builder.show()
    }
}
