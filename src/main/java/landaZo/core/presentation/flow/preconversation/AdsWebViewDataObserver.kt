/*
 * Hands each ads web view data value, together with the layout binding, to the fragment so that
 * the fragment sets up web view ads in that layout.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.domain.model.config.AdsWebViewData

internal class AdsWebViewDataObserver(
    private val fragment: PreConversationFragment,
    private val binding: LandazoCorePreconversationRegularBinding
) : (AdsWebViewData) -> Unit {
    override fun invoke(adsWebViewData: AdsWebViewData) {
        fragment.setupWebViewAds(adsWebViewData, binding)
    }
}
