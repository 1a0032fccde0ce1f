package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter

import com.quatador.mobile.ads.sponsoredmoments.models.Ad

/**
 * An ad service loader (GAM, Taboola): AdsServiceFetcher starts a load with loadAd, and the loader
 * reports the outcome through its callbacks and its builder's event listener.
 */
interface AdsServiceAdapter {

    fun loadAd(): Ad?

    fun doAdErrorCallback(errorType: AdsServiceErrorType, message: String)

    fun doAdLoadedCallback()

    /** The error kinds of one ad service (an enum of that service implements it). */
    interface AdsServiceErrorType

    interface AdsServiceEventListener {
        fun onAdLoaded(ad: Ad)

        fun onAdError(errorType: AdsServiceErrorType, message: String)
    }

    interface TaboolaAdsServiceEventListener : AdsServiceEventListener {
        fun onAdLoadedForPosition(position: Int, ad: Ad)

        fun onInitialAdFetched(adUnitString: String, sessionId: String?)
    }

    interface AdsServiceLoaderBuilder {
        fun build(): AdsServiceAdapter
    }
}
