/*
 * Wraps the view model's suspend ad check so it can be passed and called as a suspend function
 * object.
 */
package landaZo.core.presentation.base

import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for showGoogleAdsIfCan continuation.
 */
internal class BaseConversationViewModelShowGoogleAdsIfCanContinuation(
    private val viewModel: BaseConversationViewModel<BaseArgs>
) {
    /**
     * Returns whatever accessShowGoogleAdsIfCan returns.
     */
    suspend operator fun invoke() =
        viewModel.accessShowGoogleAdsIfCan()
}
