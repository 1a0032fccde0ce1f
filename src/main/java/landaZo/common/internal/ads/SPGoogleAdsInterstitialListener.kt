package landaZo.common.internal.ads

/**
 * Callback for when the [SPGoogleAdsProvider] loads an Interstitial Ad.
 */
interface SPGoogleAdsInterstitialListener {

    /**
     * A callback for when the Interstitial Ad showed full screen content.
     */
    fun onAdShowedFullScreenContent()

    /**
     * A callback for when the Interstitial Ad failed to show full screen content.
     * @param errorMessage a string describing why the show may have failed
     * @param code a code describing the reason the show failed
     */
    fun onAdFailedToShowFullScreenContent(errorMessage: String, code: Int)

    /**
     * A callback for when the Interstitial Ad dismissed full screen content.
     */
    fun onAdDismissedFullScreenContent()

    /**
     * Callback for when the Interstitial Ad was loaded successfully.
     */
    fun onInterstitialAdLoaded()

    /**
     * Callback for when the Interstitial Ad failed to load.
     * @param errorMessage a string describing why the load may have failed
     * @param code a code describing the reason the load failed
     */
    fun onInterstitialAdFailedToLoad(errorMessage: String, code: Int)
}
