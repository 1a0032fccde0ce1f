package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.prebid

import org.prebid.mobile.BannerAdUnit

/**
 * Request-level settings of a Prebid demand fetch that the ad unit carries as its ext data: the
 * auction id (the same for every demand partner of one GAM request) and the time limit (tmax, ms).
 */
object Targeting {
    const val AUCTION_ID_KEY = "auctionId"
    const val TMAX_KEY = "tmax"

    @JvmStatic
    fun setAuctionId(adUnit: BannerAdUnit, auctionId: String) {
        adUnit.addExtData(AUCTION_ID_KEY, auctionId)
    }

    @JvmStatic
    fun setTmax(adUnit: BannerAdUnit, tmaxMillis: Int) {
        adUnit.addExtData(TMAX_KEY, tmaxMillis.toString())
    }
}
