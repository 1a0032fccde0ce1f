/*
 * Stream item holding several native ads for one carousel, identified by the ids of all its ads in
 * list order.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

import com.flurry.android.internal.YahooNativeAdUnit

class VideoStreamAdCarouselData(val ads: List<YahooNativeAdUnit>) : VideoStreamAdapterData() {
    override val adapterDataId: String
        get() {
            return "VideoStreamAdCarouselData:${ads.map { it.id }}}"
        }
}
