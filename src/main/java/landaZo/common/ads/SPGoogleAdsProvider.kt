package landaZo.common.ads

import android.app.Activity
import android.content.Context

public interface SPGoogleAdsProvider {

    /**
     * Mutable, so it can be assigned after the provider is created; none of the load methods take
     * a spot id.
     */
    public var spotId: String

    /**
     * Responsible for loading banner ad
     * @param appContext: Application Context
     * @param tag: Ad's tag
     * @param sizes: Ad's dimensions
     * @param postId: Conversation's post identifier
     * @param listener: callback for the banner load result
     */
    public fun loadBannerAd(appContext: Context, tag: String, sizes: Array<SPAdSize>, postId: String, listener: SPGoogleAdsBannerListener)

    /**
     * Responsible for loading interstitial ad
     * @param appContext: Application Context
     * @param tag: Ad's tag
     * @param postId: Conversation's post identifier
     * @param listener: callback for the interstitial load result
     */
    public fun loadInterstitialAd(appContext: Context, tag: String, postId: String, listener: SPGoogleAdsInterstitialListener)

    /**
     * Shows the loaded interstitial ad on the given activity
     */
    public fun showInterstitialAd(activity: Activity)

    /**
     * Returns whether an interstitial ad is available
     */
    public fun hasInterstitialAd(): Boolean
}
