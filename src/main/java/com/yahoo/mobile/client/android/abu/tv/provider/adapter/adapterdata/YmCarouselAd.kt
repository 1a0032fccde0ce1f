/*
 * Wraps a list of native ad units as one stream item shown with the carousel view type. For list
 * diffing, two items count as the same only when their ad ids match in the same order.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmCarouselAdCardData
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

/**
 * Container for a list of Yahoo native ads shown as a carousel.
 */
data class YmCarouselAd(
    override val ads: List<YahooNativeAdUnit>
) : ProviderStreamAdapterData(), ItemComparator, NewsYmCarouselAdCardData {
    /**
     * Every instance reports the same carousel view type, whatever its ad list holds.
     */
    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.YMAD_CAROUSEL_ITEM

    /**
     * Compares the ordered id lists, so [a, b] and [b, a] differ and two empty lists match. Any
     * other subtype gets null from the safe cast, which never equals the non-null list.
     */
    override fun areItemsTheSame(other: ProviderStreamAdapterData): Boolean {
        val thisIds = ads.map { it.id }
        val thatIds = (other as? YmCarouselAd)?.ads?.map { it.id }
        return thisIds == thatIds
    }
}
