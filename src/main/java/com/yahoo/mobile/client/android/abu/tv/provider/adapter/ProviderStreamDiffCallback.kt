/*
 * Tells DiffUtil, for ListAdapter, which stream items are the same entry and whether their
 * contents changed.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ItemComparator
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.ProviderStreamAdapterData

class ProviderStreamDiffCallback : DiffUtil.ItemCallback<ProviderStreamAdapterData>() {
    /**
     * Contents match when equals says so; lint's warning about this comparison is suppressed.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: ProviderStreamAdapterData,
        newItem: ProviderStreamAdapterData
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ProviderStreamAdapterData,
        newItem: ProviderStreamAdapterData
    ): Boolean {
        // Items implementing ItemComparator decide identity themselves. Others match only the same
        // instance, so an equal but new object is treated as removed and inserted.
        return if (newItem is ItemComparator) newItem.areItemsTheSame(oldItem) else oldItem === newItem
    }
}
