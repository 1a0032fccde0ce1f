/*
 * Forwards each community guidelines style to the fragment, which shows the guidelines view in the
 * given binding using that style.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.common.api.model.settings.conversation.style.OWCommunityGuidelinesStyle
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class CommunityGuidelinesStyleObserver(
    private val fragment: PreConversationFragment,
    private val binding: LandazoCorePreconversationRegularBinding
) : (OWCommunityGuidelinesStyle) -> Unit {
    override fun invoke(style: OWCommunityGuidelinesStyle) {
        fragment.showCommunityGuidelinesView(style, binding)
    }
}
