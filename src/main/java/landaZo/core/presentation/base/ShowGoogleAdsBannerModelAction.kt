/*
 * Packages a banner-ad request as a no-argument callback, so a caller can hold it and trigger it
 * later by invoking it.
 */
package landaZo.core.presentation.base

import landaZo.core.domain.appenum.AdProviderType
import landaZo.core.sample.ui.BaseArgs

internal class ShowGoogleAdsBannerModelAction(
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val providerType: AdProviderType,
    private val isPreConversationAd: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // The view model runs the suspend block; the stored provider type and flag reach it
        // unchanged.
        viewModel.execute(
            ShowGoogleAdsBannerSuspendBlock(
                providerType, viewModel, isPreConversationAd
            )
        )
    }
}
