/*
 * Routes a comment action by its type. Copying message text and replying are handled by the
 * fragment itself. Every other type goes to the view model together with the fragment's context
 * and action source.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType

internal class CommentsActionHandler(private val conversationFragment: ConversationFragment) :
        (CommentsAction) -> Unit {
    override fun invoke(it: CommentsAction) {
        // requireContext throws if the fragment is detached, so only the fallback branch needs an
        // attached fragment.
        when (it.commentsActionType) {
            CommentsActionType.COPY_MESSAGE_TEXT ->
                conversationFragment.copyMessageTextFromComment(it.comment)
            CommentsActionType.REPLY ->
                conversationFragment.writeReply(it.comment)
            else -> conversationFragment.viewModel.handleCommentAction(
                conversationFragment.requireContext(),
                it,
                conversationFragment.actionSource
            )
        }
    }
}
