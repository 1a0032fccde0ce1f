/*
 * Lets adapter entries tell whether another entry is the same item.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

/**
 * Comparison between objects
 *
 */
interface ItemComparator {
    fun areItemsTheSame(other: ProviderStreamAdapterData): Boolean = false
}
