/*
 * Binds a section header row by resolving its title resource into the row's text.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleSectionHeader

class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The item view itself must be a TextView. Any other view makes this cast throw when the
     * holder is created.
     */
    private val textView: TextView = view as TextView

    fun bind(data: LiveScheduleSectionHeader) {
        textView.text = itemView.context.getString(data.titleResId)
    }
}
