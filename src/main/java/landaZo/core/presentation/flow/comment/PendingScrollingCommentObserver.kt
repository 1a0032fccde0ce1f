/*
 * Passes the comment through the one-argument call to the conversation fragment found by its
 * class-name tag, then closes this screen.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment

// pending scrolling comment
private class PendingScrollingCommentObserver(private val fragment: CommentCreationFragment) : (Comment) -> Unit {

    override operator fun invoke(comment: Comment) {
        (fragment.parentFragmentManager.findFragmentByTag(ConversationFragment::class.java.name) as ConversationFragment?)?.setPendingScrollingComment(
            comment
        )
        // Sent whether or not the lookup found a conversation fragment.
        fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnCloseAction)
    }

}
