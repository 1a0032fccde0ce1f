/*
 * Forwards each banner model it receives to the fragment's banner setup, passing the binding along
 * with the model's ad provider type, ad sizes and load callback.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.data.ads.ShowBannerModel
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class BannerAdsObserver(
  private val fragment: PreConversationFragment,
  private val binding: LandazoCorePreconversationRegularBinding,
) : Function1<ShowBannerModel, Unit> {
  override fun invoke(bannerModel: ShowBannerModel) = fragment.setupBannerAdsView(
      binding,
      adProviderType = bannerModel.adProviderType,
      adSizes = bannerModel.adSizes,
      onAdLoaded = bannerModel.onLoaded,
  )
}
