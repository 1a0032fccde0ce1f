package com.quatador.mobile.ads.sponsoredmoments.models

import com.flurry.android.internal.YahooNativeAdUnit
import com.quatador.mobile.ads.sponsoredmoments.models.asset.MultiImageAsset
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAd

/**
 * A large-card ad: shown as one graphical card, or as a carousel of cards (isCarousel). Made from
 * several ads with their images, the first ad is the current one.
 */
open class GraphicalLargeCardAd : SMAd {
    init {
        mIsLargeCard = true
    }

    constructor() : super()

    constructor(smNativeAds: List<SMNativeAd>?, assets: ArrayList<MultiImageAsset>) : super() {
        mSMNativeAd = smNativeAds?.firstOrNull()
    }

    constructor(assets: ArrayList<MultiImageAsset>, yahooNativeAdUnits: List<YahooNativeAdUnit>?) : super() {
        mYahooAdUnit = yahooNativeAdUnits?.firstOrNull()
    }
}
