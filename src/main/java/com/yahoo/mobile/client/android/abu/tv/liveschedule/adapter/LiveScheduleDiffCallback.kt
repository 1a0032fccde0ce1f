package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleAdapterData

/**
 * Every LiveScheduleAdapterData is a data class, so equals compares the shown values: items of
 * one view type with equal values are the same item.
 */
class LiveScheduleDiffCallback : DiffUtil.ItemCallback<LiveScheduleAdapterData>() {
    override fun areItemsTheSame(oldItem: LiveScheduleAdapterData, newItem: LiveScheduleAdapterData): Boolean =
        oldItem.type == newItem.type && oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: LiveScheduleAdapterData, newItem: LiveScheduleAdapterData): Boolean =
        oldItem == newItem
}
