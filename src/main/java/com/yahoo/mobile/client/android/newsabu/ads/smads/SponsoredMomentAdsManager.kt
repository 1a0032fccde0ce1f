package com.yahoo.mobile.client.android.newsabu.ads.smads

/**
 * newsStreamAdUnit always resolves to defaultAdUnit; no separate news stream unit is kept.
 */
object SponsoredMomentAdsManager {
    /**
     * Returns the default ad unit
     */
    val defaultAdUnit = "YOUR_AD_UNIT_ID"

    /**
     * Returns the news stream ad unit
     */
    val newsStreamAdUnit: String
        get() = defaultAdUnit
}
