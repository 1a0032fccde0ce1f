package landaZo.core.presentation.flow.preconversation

import landaZo.core.data.ads.ShowBannerModel
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class BannerAdsObserver(
  private val fragment: PreConversationFragment,
  private val binding: LandazoCorePreconversationRegularBinding,
) : Function1<ShowBannerModel, Unit> {
  /**
   * Passes the banner model's provider, sizes and onLoaded callback to the fragment, using this
   * binding.
   */
  override fun invoke(it: ShowBannerModel) = fragment.setupBannerAdsView(
      binding,
      adProviderType = it.adProviderType,
      adSizes = it.adSizes,
      onAdLoaded = it.onLoaded,
  )
}
