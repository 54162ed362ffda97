/*
 * Hosts the credit order navigation flow. onCreate sets the layout and toolbar, and styles the
 * system bars by SDK level. It also hides the toolbar back button, finds the NavController of the
 * nav host fragment, registers a destination listener and wires the close button. The listener
 * shows or hides the close button and sets the scroll-view title according to the label of each
 * new destination. The close button finishes the activity.
 */
package com.ralmetia.creditV2.controllers

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.loans.client.R

class CreditOrderActivityV2 : BaseActivity() {
    /**
     * Nullable and assigned in onCreate; the later !! depends on that assignment running first.
     */
    private var navController: NavController? = null

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.credit_order_activity_v2)

        // Set up toolbar
        apply {
            toolbarBuilder().title("Choose report type").onBack {
                onBackPressed()
            }.show()
        }

        // Configure status bar and navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // SDK 30
            window.apply {
                statusBarColor = ContextCompat.getColor(this@CreditOrderActivityV2, R.color.sn_color_white)
                // Passing the light-status-bar flag as both value and mask changes only that flag;
                // this branch sets no navigation bar color.
                insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // SDK 26-29
            window.apply {
                statusBarColor = ContextCompat.getColor(this@CreditOrderActivityV2, R.color.sn_color_white)
                navigationBarColor = ContextCompat.getColor(this@CreditOrderActivityV2, R.color.sn_color_white)
                // Dark text and icons on both the status bar and the navigation bar
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }

        // Toolbar setup, hide back button
        val toolbarView = findViewById<Toolbar>(R.id.snui_base_toolbar)
        // Hides the back button that toolbarBuilder set up with an onBack handler.
        ViewUtils.hide(toolbarView.findViewById<View>(R.id.snui_toolbar_back_btn))

        // Find our Navigation Controller to be able to navigate within the credit order flow
        navController = Navigation.findNavController(this, R.id.credit_order_v2_nav_host_fragment)

        // Set up our NavController listeners. This allows us to react to destination changes.
        apply {
            // onDestinationChangeListener
            navController!!.addOnDestinationChangedListener { controller, navDestination, bundle ->
                onNavDestinationChanged(this, controller, navDestination, bundle)
            }
        }

        // Set up click listeners
        apply {
            // Close button
            val imageButton = findViewById<Toolbar>(R.id.snui_base_toolbar).findViewById<ImageButton>(R.id.credit_close_btn)
            imageButton.setOnClickListener {
                onCloseClicked(this, it)
            }
        }
    }

    private fun onNavDestinationChanged(activity: CreditOrderActivityV2, controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Matches on the destination label from the navigation graph; any other label leaves the
        // toolbar unchanged. For example, moving from the auth screen to report type selection
        // shows the close button and sets the title to "Choose report type".
        when (destination.label) {
            "CreditOrderReportTypeSelectionFragment" -> {
                ViewUtils.show(activity.findViewById<Toolbar>(R.id.snui_base_toolbar).findViewById<ImageButton>(
                    R.id.credit_close_btn
                ))

                val titleTextView: TextView = activity.findViewById<View>(R.id.snui_scroll_view_title_include).findViewById(R.id.snui_scroll_view_title_tv)
                titleTextView.text = "Choose report type"
            }
            "CreditAuthFragment" -> {
                ViewUtils.hide(activity.findViewById<Toolbar>(R.id.snui_base_toolbar).findViewById<ImageButton>(
                    R.id.credit_close_btn
                ))
                val titleTextView: TextView = activity.findViewById<View>(R.id.snui_scroll_view_title_include).findViewById(R.id.snui_scroll_view_title_tv)
                titleTextView.text = "Credit Authorization"
            }
        }
    }

    /**
     * Finishes the whole activity, whichever destination is current.
     */
    private fun onCloseClicked(activity: CreditOrderActivityV2, view: View) {
        activity.finish()
    }

}
