package landaZo.common.internal.ads

import android.app.Activity
import android.content.Context

/**
 * An internal interface responsible for communicating with the Google ads SDK.
 */
interface SPGoogleAdsProvider {
    /**
     * The load methods return nothing, so their results arrive only through the given listener.
     * None of them takes a spot id; this mutable property is the only place the provider reads one
     * from. Call hasInterstitialAd before showInterstitialAd, because showing happens only if an
     * ad is available. Call onDestroy to release the provider's resources.
     */
    var spotId: String

    /**
     * Loads a Banner Ad.
     * @param appContext an application context to configure the necessary Google SDK with
     * @param tag the name of the configuration that just returned this ad
     * @param sizes the ad sizes to request for this banner view
     * @param postId the content URL to pass to the Ad SDK when requesting the ad
     * @param listener a provided implementation of [SPGoogleAdsBannerListener]
     */
    fun loadBannerAd(
        appContext: Context,
        tag: String,
        sizes: Array<SPAdSize>,
        postId: String,
        listener: SPGoogleAdsBannerListener
    )

    /**
     * Loads an Interstitial Ad.
     * @param appContext an application context to configure the necessary Google SDK with
     * @param tag the name of the configuration that just returned this ad
     * @param postId the content URL to pass to the Ad SDK when requesting the ad
     * @param listener a provided implementation of [SPGoogleAdsInterstitialListener]
     */
    fun loadInterstitialAd(
        appContext: Context,
        tag: String,
        postId: String,
        listener: SPGoogleAdsInterstitialListener
    )

    /**
     * A function to determine if the ad provider has a valid Interstitial Ad that's ready to be shown.
     * @return a boolean determining if the ad provider has an ad ready to show
     */
    fun hasInterstitialAd(): Boolean

    /**
     * Shows the Interstitial Ad if there is one available
     * @param activity an activity to show the ad over
     */
    fun showInterstitialAd(activity: Activity)

    /**
     * Releases the provider's resources.
     */
    fun onDestroy()
}
