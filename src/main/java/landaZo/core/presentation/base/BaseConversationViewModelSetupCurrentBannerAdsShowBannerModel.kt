package landaZo.core.presentation.base

/**
 * Synthetic class for setupCurrentBannerAds lambda param.
 */
internal object BaseConversationViewModelSetupCurrentBannerAdsShowBannerModel {
    /**
     * Empty callback: calling it changes nothing, so callers may invoke it freely.
     */
    operator fun invoke() { /* Do Nothing */
    }
}
