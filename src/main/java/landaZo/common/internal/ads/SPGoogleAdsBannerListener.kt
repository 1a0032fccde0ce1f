package landaZo.common.internal.ads

import android.util.Size
import android.view.View

/**
 * Callback for when the [SPGoogleAdsProvider] loads a Banner Ad.
 */
interface SPGoogleAdsBannerListener {
    /**
     * Callback for when the Banner Ad was loaded successfully.
     * @param tag name of the setting that returned this ad
     * @param adView a view that will hold the Banner Ad
     * @param size the size of the view
     */
    fun onBannerLoaded(tag: String, adView: View, size: Size)

    /**
     * Callback for when the Banner Ad failed to load.
     * @param errorMessage a string describing why the load may have failed
     * @param code a code describing the reason the load failed
     */
    fun onBannerFailedToLoad(errorMessage: String, code: Int)
}
