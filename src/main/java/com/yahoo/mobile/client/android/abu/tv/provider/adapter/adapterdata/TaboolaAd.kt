/*
 * An ad slot in the provider stream, identified only by its position.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

data class TaboolaAd(
    val position: Int
) : ProviderStreamAdapterData(), ItemComparator {

    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.TABOOLA_AD_ITEM

    /**
     * Uses data-class equality, so two ads match only when they have the same position.
     */
    override fun areItemsTheSame(other: ProviderStreamAdapterData): Boolean {
        return this == other
    }
}
