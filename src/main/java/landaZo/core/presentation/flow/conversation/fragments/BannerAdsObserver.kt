package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import landaZo.core.data.ads.ShowBannerModel

/**
 * Observer that sets up the banner ad view once the conversation has items
 * and the full conversation ad was not closed.
 */
internal class BannerAdsObserver(
    private val fragment: ConversationFragment,
    private val activity: Activity
) : (ShowBannerModel) -> Unit {

    override fun invoke(banner: ShowBannerModel) {
        // With an empty adapter or a closed full conversation ad, this banner model is dropped.
        if (fragment.conversationAdapter.itemCount > 0 && !fragment.fullConvAdClosed) {
            fragment.setupBannerAdsView(
                activity,
                banner.adProviderType,
                banner.adSizes,
                banner.onLoaded
            )
        }
    }
}
