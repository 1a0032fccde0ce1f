/*
 * Each method only calls the matching constructor with its arguments unchanged. A subclass that
 * overrides one method therefore changes what gets built for that kind of object alone, and all
 * other kinds stay as they are. Global keeps one instance as its factory property.
 */
package com.quatador.mobile.ads.sponsoredmoments

import android.content.Context
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceFetcher
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GAMAdsLoader
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.TaboolaAdsLoader
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.client.TaboolaApiClient
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiRequestBody
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaClassicAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaNativeAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaClassicAd
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd
import com.quatador.mobile.ads.sponsoredmoments.utils.AdRequestUtilsInternal
import com.taboola.android.TBLClassicPage
import com.taboola.android.TBLClassicUnit

/**
 * Makes the SDK's ad loaders, ads and Taboola clients (one place, so that tests can hand in their
 * own).
 */
open class GlobalFactory {

    /**
     * The builder carries all of the GAM loader's settings, and nothing is added here.
     */
    open fun makeGAMAdsLoader(builder: GAMAdsLoader.Builder): GAMAdsLoader = GAMAdsLoader(builder)

    /**
     * Arguments go to TaboolaAdsLoader by position, in exactly this order. With so many Boolean
     * and String neighbours, changing the order of either list without the other would swap values
     * with no compile error, for example isStreamAd and isStreamClassicSingleAd.
     */
    open fun makeTaboolaAdsLoader(
        context: Context,
        analytics: Analytics,
        adRequestUtils: AdRequestUtilsInternal,
        isClassicEnabled: Boolean,
        isNativeEnabled: Boolean,
        isStreamAd: Boolean,
        isStreamClassicSingleAd: Boolean,
        sourceType: String,
        pageUrl: String,
        pageType: String,
        mode: String,
        borderStyle: TaboolaUtils.TaboolaBorderStyle?,
        placementName: String,
        placementQueueName: String?,
        numberOfAdRequest: Int,
        thumbnailSizes: List<Pair<Int, Int>>?,
        iconSize: Pair<Int, Int>?,
        sessionId: String,
        extraProperties: HashMap<String, String>,
        fetcherOptions: SMAdFetcherOptions?,
        adLatencyMetric: TaboolaAdLatencyMetric?,
        eventListener: TaboolaAdsLoader.TaboolaEventListener,
        adsFetcher: AdsServiceFetcher,
    ): TaboolaAdsLoader = TaboolaAdsLoader(
        context, analytics, adRequestUtils, isClassicEnabled, isNativeEnabled, isStreamAd,
        isStreamClassicSingleAd, sourceType, pageUrl, pageType, mode, borderStyle, placementName,
        placementQueueName, numberOfAdRequest, thumbnailSizes, iconSize, sessionId, extraProperties,
        fetcherOptions, adLatencyMetric, eventListener, adsFetcher
    )

    /**
     * Classic ads also take the placement name, while native ads below take only the ad unit
     * string.
     */
    open fun makeSMTaboolaClassicAd(placement: String, adUnitString: String, ad: TaboolaClassicAd): SMTaboolaClassicAd =
        SMTaboolaClassicAd(placement, adUnitString, ad)

    open fun makeSMTaboolaNativeAd(adUnitString: String, ad: TaboolaNativeAd): SMTaboolaNativeAd =
        SMTaboolaNativeAd(adUnitString, ad)

    /**
     * The client gets the network path, the request body and the listener that its responses go
     * to.
     */
    open fun makeTaboolaApiClient(
        networkPath: String,
        requestBody: TaboolaApiRequestBody,
        responseListener: TaboolaApiClient.TaboolaApiServiceResponseListener,
    ): TaboolaApiClient = TaboolaApiClient(networkPath, requestBody, responseListener)

    /**
     * A proxy made from a unit serves that unit right away, and calling build on it does nothing.
     */
    open fun makeTaboolaClassicProxy(unit: TBLClassicUnit): TaboolaClassicProxy = TaboolaClassicProxy(unit)

    /**
     * A proxy made from a page throws on reading unit until build has made the page's unit, so
     * callers must build first. Calling fetchContent before build does nothing.
     */
    open fun makeTaboolaClassicProxy(page: TBLClassicPage): TaboolaClassicProxy = TaboolaClassicProxy(page)
}
