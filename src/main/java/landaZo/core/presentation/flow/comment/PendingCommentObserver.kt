/*
 * Finds the conversation fragment by its class-name tag and hands it the pending comment with the
 * flag set to true.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment

// pending comment data
private class PendingCommentObserver(private val fragment: CommentCreationFragment) : (Comment) -> Unit {

    override operator fun invoke(comment: Comment) {
        (fragment.parentFragmentManager.findFragmentByTag(ConversationFragment::class.java.name) as ConversationFragment?)
            ?.setPendingScrollingComment(comment, true)
        // The close action is sent even when the lookup found no conversation fragment.
        fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnCloseAction)
    }

}
