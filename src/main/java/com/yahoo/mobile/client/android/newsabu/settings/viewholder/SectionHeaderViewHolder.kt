/*
 * Binds a section header row, showing its title text or collapsing the title view when the title
 * is empty.
 */
package com.yahoo.mobile.client.android.newsabu.settings.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingAdapterData
import com.yahoo.mobile.client.android.newsabu.settings.data.SettingSectionHeaderData

class SectionHeaderViewHolder(itemView: View) : BaseViewHolder<SettingSectionHeaderData>(itemView) {

    private val tvSectionTitle: TextView = itemView.findViewById(R.id.item_setting_section_title)

    override fun bind(data: SettingSectionHeaderData) = tvSectionTitle.run {
        // Visibility is set in both branches because a recycled holder may still carry the state
        // of its previous item, and GONE removes the view from layout rather than leaving a blank
        // gap.
        if (data.title.isEmpty()) {
            visibility = View.GONE
        } else {
            text = data.title
            visibility = View.VISIBLE
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): BaseViewHolder<SettingAdapterData> {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_setting_section, parent, false)
            // The unchecked cast lets the adapter keep one holder type, so the adapter must bind
            // this holder only with SettingSectionHeaderData.
            return SectionHeaderViewHolder(itemView) as BaseViewHolder<SettingAdapterData>
        }
    }

}
