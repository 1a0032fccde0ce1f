/*
 * Loads web-view ad data for the current post and posts it to a LiveData for display. Any provider
 * other than web-view ads returns without doing anything.
 */
package landaZo.core.presentation.base

import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.domain.model.config.AdsWebViewData
import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for showGoogleAdsIfCan lambda param.
 */
internal class BaseConversationViewModelShowGoogleAdsIfCanShowBannerModelLambda(
    private val providerType: AdProviderType,
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val isPreConversationAd: Boolean
) {
    suspend operator fun invoke() {
        if (providerType == AdProviderType.WEB_VIEW_ADS) {
            // The use case may return null, and in that case nothing is posted.
            val webViewAdsData: AdsWebViewData? =
                viewModel.getRelevantAdsWebViewData.execute(viewModel.currentPostId)
            webViewAdsData?.let {
                if (isPreConversationAd) {
                    // postValue allows this to run off the main thread. Observers receive the data
                    // later on the main thread, and only the latest of several rapid posts is
                    // delivered.
                    viewModel.showPreWebViewAdsLiveData.postValue(it)
                } else {
                    viewModel.showPreWebViewAdsLiveData.postValue(it)
                }
            }
        } else return
    }
}
