/*
 * Implements SpotAdsManager by forwarding both calls to the injected LandaZoAdsScope, adding no
 * state or logic of its own. getFlavorConfig passes postId and pageUrl through unchanged. It then
 * relays the scope's four callback values (response, start-failure flag and two nullable configs)
 * to the caller's callback in the same order.
 */
package landaZo.core

import javax.inject.Inject

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.AdConfig
import landaZo.core.domain.model.config.AdsWebViewConfig
import landaZo.core.domain.model.config.PubmaticConfig
import landaZo.core.inerfaces.SpotAdsManager

/**
 * Delegates every call to LandaZoAdsScope.
 */
internal class LandaZoAdsManager @Inject constructor(
    private val adCoroutineScope: LandaZoAdsScope
) : SpotAdsManager {

    override fun getFlavorConfig(
        postId: String,
        pageUrl: String,
        onAdConfigResult: (am: LandaZoResponse<AdConfig>, failFromStart: Boolean, adsWebViewConfig: AdsWebViewConfig?, pubmaticConfig: PubmaticConfig?) -> Unit
    ) {
        adCoroutineScope.getAdsConfig(
            postId = postId,
            pageUrl = pageUrl
        ) { adConfig, failFromStart, adsWebViewConfig, pubmaticConfig ->
            onAdConfigResult(adConfig, failFromStart, adsWebViewConfig, pubmaticConfig)
        }
    }

    /**
     * Returns nothing; the scope alone decides how the shown state is recorded.
     */
    override fun markAsShownInterstitialForConversation(postId: String) {
        adCoroutineScope.markAsShownInterstitialForConversation(postId = postId)
    }
}
