/*
 * Contract for an ad source that exposes fetched ads and errors as LiveData and lets callers
 * request more.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import androidx.lifecycle.LiveData

interface YahooNativeAdFetcher {
    val adUnitList: LiveData<List<YahooNativeAdUiData>>

    val lastFetchedAdUnitList: LiveData<List<YahooNativeAdUiData>>

    val lastAdErrorCode: LiveData<Int?>

    fun checkAdsBuffer(displayed: Int = 0)

    fun clearAds()

    fun fetchAd()
}
