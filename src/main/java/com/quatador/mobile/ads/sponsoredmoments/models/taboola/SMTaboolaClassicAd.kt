package com.quatador.mobile.ads.sponsoredmoments.models.taboola

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaClassicAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd

/**
 * A Taboola classic ad in an ad unit's queue: the placement it was fetched for and the queue (ad
 * unit config) it belongs to. Its classic unit draws the ad itself, so it is a display ad (the
 * placements bind it through bindTaboolaClassicAd).
 */
class SMTaboolaClassicAd(placement: String, val adUnitQueueName: String, val tblAd: TaboolaClassicAd) : SMAd() {
    init {
        mIsTaboolaAd = true
        mIsDisplayAd = true
        mAdUnit = placement
    }
}
