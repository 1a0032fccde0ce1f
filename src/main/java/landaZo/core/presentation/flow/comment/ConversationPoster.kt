/*
 * Forwards each conversation, null included, to the view model's conversation live data via
 * postValue.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.Conversation

internal class ConversationPoster(
    private val vm: CommentCreationVM
) : Function1<Conversation?, Unit> {
    override fun invoke(conversation: Conversation?) {
        vm.conversationLiveData.postValue(conversation)
    }
}
