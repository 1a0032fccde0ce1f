/*
 * Wraps a single native ad unit as a stream item of the single-ad view type. For list diffing,
 * items are matched by that ad's id alone.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdCardData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

/**
 * Container for a Yahoo native ad.
 */
data class YmSingleAd(
    override val ad: YahooNativeAdUnit
) : ProviderStreamAdapterData(), ItemComparator, NewsYmAdCardData {
    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.YMAD_ITEM

    /**
     * Only the ad id is compared, not the rest of the data. For any other subtype, the safe cast
     * makes thatId null.
     */
    override fun areItemsTheSame(other: ProviderStreamAdapterData): Boolean {
        val thisId = ad.id
        val thatId = (other as? YmSingleAd)?.ad?.id
        return thisId == thatId
    }
}
