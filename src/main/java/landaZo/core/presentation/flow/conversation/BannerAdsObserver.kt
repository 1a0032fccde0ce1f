/*
 * Receives ShowBannerModel values and forwards them to the fragment's banner setup when its
 * conditions hold.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.ads.ShowBannerModel

internal class BannerAdsObserver(private val fragment: ConversationFragment) :
    (ShowBannerModel) -> Unit {
    override fun invoke(it: ShowBannerModel) {
        // A null adapter counts as zero items, so no banner is set up until the list has content
        // and fullConvAdClosed is false.
        if ((fragment.adapter?.itemCount ?: 0) > 0 &&
            !fragment.fullConvAdClosed
        ) {
            fragment.setupBannerAdsView(it.adProviderType, it.adSizes, it.onLoaded)
        }
    }
}
