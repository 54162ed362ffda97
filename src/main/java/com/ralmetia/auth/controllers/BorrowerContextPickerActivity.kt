/*
 * Builds a scrolling list from the view model's BorrowerContext items and lets the user choose
 * which loan context to work in. Each onResume asks the view model to load contexts; its contexts
 * LiveData hands the list to showContexts, which empties the container and adds one view per item
 * built by createItemView according to the item's subtype. A ContextGroup yields a header plus
 * child views kept on the group model, added right after the header and shown or hidden together
 * when the header is tapped. Tapping a property card saves the choice through the view model and
 * opens HomeActivity, and buttons open the new loan application dialog. The loading LiveData shows
 * and dismisses the progress dialog held in progressDialog, which showContexts also dismisses once
 * items arrive.
 */
package com.ralmetia.auth.controllers

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.ralmetia.ViewIds
import com.ralmetia.auth.models.BorrowerContext
import com.ralmetia.auth.models.BorrowerContext.ButtonContext
import com.ralmetia.auth.models.BorrowerContext.ContextGroup
import com.ralmetia.auth.models.BorrowerContext.PropertyContext
import com.ralmetia.auth.models.BorrowerContext.SpacerContext
import com.ralmetia.auth.models.BorrowerContext.TitleContext
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.dialogs.ProgressDialogFragment
import com.ralmetia.common.extensions.dpToPxF
import com.ralmetia.common.extensions.lazyFast
import com.ralmetia.common.extensions.setImageDrawable
import com.ralmetia.common.extensions.setMarginLeft
import com.ralmetia.common.extensions.setMarginRight
import com.ralmetia.common.extensions.setMarginTop
import com.ralmetia.common.extensions.show
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.data.Prefs
import com.ralmetia.loans.client.app.R
import com.ralmetia.loans.client.dialogs.StartNewLoanAppDialog
import com.ralmetia.loans.client.utils.MyLoanActivityResolver
import javax.inject.Inject

@SuppressLint("VisibleForTests")
class BorrowerContextPickerActivity : BaseActivity() {
    /**
     * Obtained through viewModels(), so it outlives a configuration change, and its LiveData gives
     * the last contexts to the observers registered again in onCreate.
     */
    private val viewModel: BorrowerContextPickerViewModel by viewModels()

    /**
     * Replaced by a fresh fragment each time loading turns true, and dismissed when loading turns
     * false or when showContexts runs.
     */
    var progressDialog: ProgressDialogFragment? = null

    @Inject
    lateinit var myLoanActivityResolver: MyLoanActivityResolver
    @Inject
    lateinit var coreDataStore: Prefs

    /**
     * Created on first use and reused by every create method. Each inflate passes a null parent,
     * so the layout_* attributes on a layout's root are not applied at inflation.
     */
    private val inf: LayoutInflater by lazyFast { LayoutInflater.from(this) }

    @SuppressLint("InflateParams")
    fun createButtonView(item: ButtonContext): View {
        val btn = inf.inflate(R.layout.small_button, null)
        // Elevation takes pixels, so 2 dp is converted with the screen density first.
        btn.elevation = 2F.dpToPxF(btn.resources)
        btn.setMarginLeft(32)
        btn.setMarginRight(32)
        btn.setMarginTop(16)
        btn.findViewById<TextView>(ViewIds.small_button_text).text = item.title
        // Android resource names can't contain '-', so an icon name such as "home-loan" is looked
        // up as "home_loan". getIdentifier returns 0 when no drawable has that name, and a button
        // without an icon name gets 0 too.
        val iconId = item.icon?.let { btn.context.resources.getIdentifier(it.replace('-', '_'), "drawable", btn.context.packageName) } ?: 0

        btn.findViewById<ImageView>(ViewIds.small_button_icon).setImageDrawable(iconId)

        // The item is not used here: every button logs the same event and opens the same dialog.
        btn.setOnClickListener {
            analytics.logEvent("CONTEXT_PICKER_new_loan_app")
            StartNewLoanAppDialog.newInstance(this, myLoanActivityResolver).show()
        }

        return btn
    }

    fun createSpacerView(item: SpacerContext): View {
        // minimumHeight is in pixels and takes item.height after toInt(); the view has no content,
        // so this minimum is its height.
        return View(this).apply { minimumHeight = item.height.toInt() }
    }

    @SuppressLint("InflateParams")
    fun createTitleView(item: TitleContext): View {
        val cardView = inf.inflate(R.layout.borrower_context_picker_title, null)
        cardView.setMarginLeft(32)
        cardView.setMarginRight(32)
        cardView.setMarginTop(16)
        cardView.findViewById<TextView>(ViewIds.borrower_context_picker_title).text = item.title
        return cardView
    }

    @SuppressLint("InflateParams")
    fun createPropertyCardView(item: PropertyContext): View {
        val cardView = inf.inflate(R.layout.borrower_context_picker_property_card, null)
        cardView.elevation = 2F.dpToPxF(cardView.resources)
        cardView.setMarginLeft(32)
        cardView.setMarginRight(32)
        cardView.setMarginTop(16)
        cardView.findViewById<TextView>(ViewIds.property_card_title).text = item.title
        cardView.findViewById<TextView>(ViewIds.property_card_subtitle).text = item.subtitle
        cardView.findViewById<TextView>(ViewIds.property_card_description).text = item.description
        // The badge is updated only for a positive count; at zero or below it stays as the layout
        // leaves it.
        if (item.alertCount > 0) {
            val textView = cardView.findViewById<TextView>(ViewIds.property_card_alert_count)
            textView.show()
            textView.text = item.alertCount.toString()
            // Badge and accent strip use the same color. A null accentColor gives color value 0,
            // and a non-null value goes through Color.parseColor.
            textView.backgroundTintList = ColorStateList.valueOf(item.accentColor?.let { Color.parseColor(it) } ?: 0)
        }
        cardView.findViewById<View>(ViewIds.property_card_accent)
            .backgroundTintList = ColorStateList.valueOf(item.accentColor?.let { Color.parseColor(it) } ?: 0)

        // updateBorrowerContext runs before HomeActivity starts, and the extra tells HomeActivity
        // that it was opened from here. This activity isn't finished, so it stays beneath
        // HomeActivity and reloads its contexts in onResume when the user returns.
        cardView.setOnClickListener {
            analytics.logEvent("CONTEXT_PICKER_context_picked")
            viewModel.updateBorrowerContext(item.convertToBorrowerContext())
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra(HomeActivity.FROM_CONTEXT_PICKER, true)
            startActivity(intent)
        }

        return cardView
    }

    @SuppressLint("InflateParams")
    fun createItemView(contextItem: BorrowerContext): View? {
        return when (contextItem) {
            is PropertyContext -> {
                // Show as property card.
                createPropertyCardView(contextItem)
            }
            is TitleContext -> {
                // Create a header view.
                createTitleView(contextItem)
            }
            is ButtonContext -> {
                // Create a button
                // Show as button.
                createButtonView(contextItem)
            }
            is ContextGroup -> {
                // Context groups hold child items shown beneath a collapsible header.
                val groupView = inf.inflate(R.layout.borrower_context_picker_group, null)

                // Set the title
                val titleView: TextView = groupView.findViewById(ViewIds.group_title)
                titleView.text = contextItem.title

                // Chevron reflects the expanded state
                if (contextItem.isExpanded) {
                    groupView.findViewById<ImageView>(ViewIds.group_expand_icon).setImageDrawable(
                        groupView.context.getDrawable(R.drawable.sn_icon_chevron_up)
                    )
                } else {
                    groupView.findViewById<ImageView>(ViewIds.group_expand_icon).setImageDrawable(
                        groupView.context.getDrawable(R.drawable.sn_icon_chevron_down)
                    )
                }

                // Children are not attached to groupView. They are kept in contextItem.views, and
                // showContexts adds them as siblings right after the header. A ContextGroup nested
                // inside a group falls to the else branch and is dropped. Views from an earlier
                // showing of the same group are dropped first.
                contextItem.views.clear()
                // Children keep their order. A group whose children are A, B, C is added as
                // header, A, B, C.
                for (item in contextItem.children) {
                    val itemView = when (item) {
                        is PropertyContext -> {
                            // Show as property card.
                            createPropertyCardView(item)
                        }
                        is TitleContext -> {
                            // Create a header view.
                            createTitleView(item)
                        }
                        is ButtonContext -> {
                            // Create a button
                            // Show as button.
                            createButtonView(item)
                        }
                        is SpacerContext -> {
                            createSpacerView(item)
                        }
                        else -> null
                    }

                    if (itemView != null) {
                        // Show in the initial state
                        itemView.visibility = if (contextItem.isExpanded) View.VISIBLE else View.GONE

                        // Store the child
                        contextItem.views.add(itemView)
                    }
                }

                // The toggle changes isExpanded on the model object, so later taps and any later
                // showing of this same object start from the new state. GONE children take no
                // space in the container.
                groupView.setOnClickListener  { view ->
                    // Toggle expanded and update visibility
                    contextItem.isExpanded = !contextItem.isExpanded
                    if (contextItem.isExpanded) {
                        groupView.findViewById<ImageView>(ViewIds.group_expand_icon).setImageDrawable(
                            groupView.context.getDrawable(R.drawable.sn_icon_chevron_up)
                        )
                    } else {
                        groupView.findViewById<ImageView>(ViewIds.group_expand_icon).setImageDrawable(
                            groupView.context.getDrawable(R.drawable.sn_icon_chevron_down)
                        )
                    }
                    contextItem.views.forEach {
                        it.visibility = if (contextItem.isExpanded) View.VISIBLE else View.GONE
                    }
                }
                groupView
            }
            is SpacerContext -> {
                createSpacerView(contextItem)
            }
        }
    }

    /**
     * Called on each contexts update and rebuilds the whole list. For items [Title, Group(A, B),
     * Property] the container ends up as title, group header, A, B, property card.
     */
    fun showContexts(contextItems: List<BorrowerContext>) {
        progressDialog?.dismiss()
        // Clear the container.
        findViewById<LinearLayout>(ViewIds.context_container).removeAllViews()
        for (item in contextItems) {
            val itemView = createItemView(item) ?: continue
            findViewById<LinearLayout>(
                ViewIds.context_container
            ).addView(itemView)

            // The header was added first, so the group's children land right beneath it.
            if (item is ContextGroup) {
                for (v in item.views) {
                    findViewById<LinearLayout>(
                        ViewIds.context_container
                    ).addView(v)
                }
            }
        }
    }

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.borrower_context_picker_activity)
        // The back action logs that the picker was cancelled before leaving.
        toolbarBuilder().title(getString(R.string.select_a_loan))
            .onBack {
                analytics.logEvent("CONTEXT_PICKER_cancelled")
                onBackPressed()
            }
            .show()


        findViewById<View>(ViewIds.top_toolbar).apply {
            findViewById<ImageButton>(ViewIds.goBackButton).apply {
                // The back arrow is shown only when the starting intent sets "show_back_arrow" to
                // true; without that extra it is hidden.
                visibility = if (intent.getBooleanExtra("show_back_arrow", false)) View.VISIBLE else View.GONE
            }
        }

        // Update the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up only the status bar is recolored; the navigation bar is left
            // unchanged here.
            window.statusBarColor = ContextCompat.getColor(this, R.color.sn_color_white)
            // The same flag is passed as appearance and as mask, which turns light status bar
            // icons on and leaves other appearance bits untouched.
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

        // Logged once per onCreate, so a configuration change that recreates the activity logs it
        // again.
        analytics.logEvent("CONTEXT_PICKER_shown")

        viewModel.contexts.observe(this) { contexts ->
            showContexts(contexts)
        }
        // The progress fragment is shown with the tag "SNPROGRESS".
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                progressDialog = ProgressDialogFragment.newInstance()
                progressDialog?.show(supportFragmentManager, "SNPROGRESS")
            } else {
                progressDialog?.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, including after HomeActivity, so the list is
        // reloaded and rebuilt each time.
        viewModel.loadContexts()
    }
}
