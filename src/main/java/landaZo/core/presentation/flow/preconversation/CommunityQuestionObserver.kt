/*
 * Passes each community question model, along with the layout binding, to the fragment so that it
 * shows the community question view.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class CommunityQuestionObserver(
    private val fragment: PreConversationFragment,
    private val binding: LandazoCorePreconversationRegularBinding
) : (CommunityQuestionModel) -> Unit {
    override fun invoke(question: CommunityQuestionModel) {
        fragment.showCommunityQuestionView(question, binding)
    }
}
