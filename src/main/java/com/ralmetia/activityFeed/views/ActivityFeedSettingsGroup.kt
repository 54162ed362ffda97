package com.ralmetia.activityFeed.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ralmetia.activityFeed.models.SNSetting
import com.ralmetia.loans.client.R

/**
 * One group of notification settings: the group's name, then a switch per setting. A setting is
 * on while its value is its first option's; flipping the switch sets the first or second option
 * and hands the setting on.
 */
class ActivityFeedSettingsGroup(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.af_row_padding)
        setPadding(padding, padding, padding, padding)
    }

    fun bind(settings: List<SNSetting>, onChange: (SNSetting) -> Unit) {
        removeAllViews()
        addView(TextView(context).apply { text = settings.firstOrNull()?.groupName })
        settings.forEach { setting ->
            addView(SwitchCompat(context).apply {
                text = setting.settingNamePretty
                isChecked = setting.value == setting.options.firstOrNull()?.value
                setOnCheckedChangeListener { _, checked ->
                    val option = setting.options.getOrNull(if (checked) 0 else 1) ?: return@setOnCheckedChangeListener
                    setting.value = option.value
                    onChange(setting)
                }
            })
        }
    }
}
