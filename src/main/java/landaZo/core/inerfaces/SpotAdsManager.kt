/*
 * Contract for an ads manager that fetches ad configuration for a post and page URL through a
 * callback, and marks interstitial display by post id.
 */
package landaZo.core.inerfaces

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.AdConfig
import landaZo.core.domain.model.config.AdsWebViewConfig
import landaZo.core.domain.model.config.PubmaticConfig

public interface SpotAdsManager {
    public fun getFlavorConfig(
        postId: String,
        pageUrl: String,
        onAdConfigResult: (LandaZoResponse<AdConfig>, Boolean, AdsWebViewConfig?, PubmaticConfig?) -> Unit
    )

    public fun markAsShownInterstitialForConversation(postId: String)
}
