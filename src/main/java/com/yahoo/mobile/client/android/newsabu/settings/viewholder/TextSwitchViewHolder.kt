/*
 * Binds a settings row with a title, an optional description and a switch, and lets a Listener
 * accept or veto each user toggle. bind sets the switch state with the holder's change listener
 * detached, so only user taps reach onCheckedChanged. When the Listener returns false, the switch
 * is flipped back, again with the listener detached, so the veto does not cause a second callback.
 */
package com.yahoo.mobile.client.android.newsabu.settings.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import com.google.android.material.switchmaterial.SwitchMaterial
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingTextSwitchData

class TextSwitchViewHolder(val itemView: View, val listener: Listener)
    : BaseViewHolder<SettingTextSwitchData>(itemView), CompoundButton.OnCheckedChangeListener
{

    private val tvSettingTitle: TextView = itemView.findViewById(R.id.setting_title)
    private val description: TextView = itemView.findViewById(R.id.setting_description)
    private val notificationSwitch: SwitchMaterial =
        itemView.findViewById<SwitchMaterial>(R.id.notification_switch).apply {
            setOnCheckedChangeListener(this@TextSwitchViewHolder)
        }

    override fun bind(data: SettingTextSwitchData) {
        description.text = data.description
        // TextUtils.isEmpty hides the description for both null and empty text.
        description.visibility = if (!TextUtils.isEmpty(data.description)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        description.isEnabled = data.isEnable
        tvSettingTitle.text = data.title
        tvSettingTitle.isEnabled = data.isEnable
        notificationSwitch.apply {
            // Detaching first keeps the programmatic isChecked below from calling onCheckedChanged
            // and, through it, the Listener.
            setOnCheckedChangeListener(null)
            isChecked = data.isCheck
            setOnCheckedChangeListener(this@TextSwitchViewHolder)
            isEnabled = data.isEnable
        }
    }

    // Example: the user turns the switch on and the Listener returns false for (true, position),
    // so the switch is set back to off without any further call.
    override fun onCheckedChanged(buttonView: CompoundButton?, isCheckedForTemp: Boolean) =
        if (!listener.onSwitchItemCheckedChanged(isCheckedForTemp, bindingAdapterPosition)) {
            notificationSwitch.setOnCheckedChangeListener(null)
            notificationSwitch.isChecked = !isCheckedForTemp
            notificationSwitch.setOnCheckedChangeListener(this)
        } else {
            Unit
        }

    interface Listener {
        fun onSwitchItemCheckedChanged(isChecked: Boolean, position: Int): Boolean
    }

    companion object {
        fun newInstance(parent: ViewGroup, listener: Listener): BaseViewHolder<SettingAdapterData> {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_setting_switch_desc,
                parent,
                false
            )
            return TextSwitchViewHolder(itemView, listener) as BaseViewHolder<SettingAdapterData>
        }
    }

}
