/*
 * A file-private no-argument callback that forwards a community-questions click to the view model
 * as the OnCommunityQuestionsClicked event.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.presentation.flow.conversation.ConversationUIEvent

private class CommunityQuestionClickHandler(
    private val fragment: ConversationFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.inputs
            .onUIEvent(ConversationUIEvent.OnCommunityQuestionsClicked)
    }
}
