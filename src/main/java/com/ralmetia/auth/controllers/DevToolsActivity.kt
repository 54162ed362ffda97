/*
 * Shows a read-only list of feature flag names, each paired with whether the current user has that
 * feature. The init block starts a coroutine that calls viewModel.loadFeatureFlags once the
 * lifecycle reaches CREATED. The featureFlags LiveData, observed in onCreate, passes each list to
 * showFeatureFlags. That method empties the container and adds one row per name, built by
 * createFlagView.
 */
package com.ralmetia.auth.controllers

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralmetia.ViewIds
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.extensions.lazyFast
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.loans.client.app.R
import javax.inject.Inject

class DevToolsActivity : BaseActivity() {

    @Inject
    lateinit var authTokenStore: AuthTokenStore

    val viewModel: DevToolsViewModel by viewModels()

    init {
        // The block waits until the lifecycle is at least CREATED before loading. The observer
        // registered in onCreate still receives the flags, because LiveData delivers its latest
        // value to new observers.
        lifecycleScope.launchWhenCreated {
            viewModel.loadFeatureFlags()
        }
    }

    private val inf: LayoutInflater by lazyFast { LayoutInflater.from(this) }

    /**
     * The value is worked out when the row is built, so a row isn't updated if the permission
     * changes later.
     */
    private fun createFlagView(flag: String): View {
        return inf.inflate(R.layout.dev_tools_feature_flag_item, null).apply {
            findViewById<TextView>(ViewIds.feature_flag_name).apply {
                text = flag
            }
            findViewById<TextView>(ViewIds.feature_flag_value).apply {
                // The value shown is the result of userPermissions.hasFeature, printed as
                // "true" or "false".
                text = userPermissions.hasFeature(flag).toString()
            }
        }
    }

    /**
     * Runs on every featureFlags update and replaces all rows. An empty list leaves the container
     * empty.
     */
    private fun showFeatureFlags(flags: List<String>) {
        // Clear the view
        findViewById<LinearLayout>(ViewIds.feature_flag_container).removeAllViews()
        // Add each of the flags
        for (flag in flags) {
            findViewById<LinearLayout>(ViewIds.feature_flag_container).addView(createFlagView(flag))
        }
    }

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_tools_feature_flag_activity)
        toolbarBuilder().title(getString(R.string.feature_flags))
                .onBack {
                    onBackPressed()
                }
                .show()


        // Update the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Unlike the picker screen, the API 30 branch here also recolors the navigation bar.
            window.statusBarColor = ContextCompat.getColor(this, R.color.sn_color_white)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.sn_color_white)
            window.insetsController?.setSystemBarsAppearance(
                // Requires API level 30
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Status bar color
            window.statusBarColor = ContextCompat.getColor(this, R.color.sn_color_white)
            // Nav bar color
            window.navigationBarColor = ContextCompat.getColor(this, R.color.sn_color_white)

            // Light status and navigation bar icons
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
        // Rows appear only after loadFeatureFlags has put a list into featureFlags.
        viewModel.featureFlags.observe(this) { flags ->
            showFeatureFlags(flags)
        }
    }
}
