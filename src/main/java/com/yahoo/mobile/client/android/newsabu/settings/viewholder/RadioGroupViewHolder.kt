/*
 * Shows a titled radio group with one button per environment and reports the environment the user
 * picks to a Listener. The map is read in both directions: bind looks up the button to check, and
 * the change callback set once in init searches it for the environment of the checked id.
 * newInstance inflates the row and returns it as the adapter-wide holder type.
 */
package com.yahoo.mobile.client.android.newsabu.settings.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingRadioGroupData

class RadioGroupViewHolder(val itemView: View, val listener: Listener) : BaseViewHolder<SettingRadioGroupData>(itemView) {

    private val tvSettingTitle: TextView = itemView.findViewById(R.id.setting_title)
    private val radioGroup: RadioGroup = itemView.findViewById(R.id.env_radio_group)

    /**
     * Holds exactly three entries, and an environment missing from it can be neither shown nor
     * reported.
     */
    private val environmentMap = mapOf(
        EnvironmentSwitchUtils.Environment.STAGING to R.id.staging,
        EnvironmentSwitchUtils.Environment.CANARY to R.id.canary,
        EnvironmentSwitchUtils.Environment.PRODUCTION to R.id.production
    )

    init {
        // The search stops at the first matching id, and an id not in the map, such as -1 when the
        // group has nothing checked, reaches no listener.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            // Iterate through the map to find the corresponding environment for the checked ID
            environmentMap.forEach { (environment, radioButtonId) ->
                if (radioButtonId == checkedId) {
                    listener.onEnvCheckedChange(environment)
                    return@setOnCheckedChangeListener
                }
            }
        }
    }

    override fun bind(data: SettingRadioGroupData) {
        // selectedEnv must be one of the three mapped environments, otherwise the lookup yields
        // null and !! throws.
        radioGroup.check(environmentMap[data.selectedEnv]!!)
        tvSettingTitle.text = data.title
    }

    interface Listener {
        fun onEnvCheckedChange(env: EnvironmentSwitchUtils.Environment)
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: Listener): BaseViewHolder<SettingAdapterData> {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_setting_env_radio_group, parent, false)
            return RadioGroupViewHolder(itemView, listener) as BaseViewHolder<SettingAdapterData>
        }
    }

}
