package com.yahoo.mobile.client.android.newsabu.newstab.adapter.model

import com.yahoo.mobile.client.android.abu.common.ad.YahooNativeAdUiData

/**
 * More than one ad unit makes a carousel. With no ad units, first() throws.
 */
fun YahooNativeAdUiData.toStreamAdapterItem(): StreamAdapterItem {
    return if (adUnits.size > 1) {
        StreamAdapterItem.YmCarouselAd(adUnits)
    } else {
        StreamAdapterItem.YmSingleAd(adUnits.first())
    }
}
