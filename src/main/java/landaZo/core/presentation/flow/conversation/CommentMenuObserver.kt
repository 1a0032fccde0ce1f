/*
 * For each comment-menu event whose content is not yet handled, builds the action list from the
 * view model and shows it, with a CommentMenuCloseAction for the same data as the close callback.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.CommentMenuData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showCommentAction

internal class CommentMenuObserver(private val fragment: ConversationFragment) :
    (LiveEvent<CommentMenuData>) -> Unit {
    override fun invoke(event: LiveEvent<CommentMenuData>) {
        event.contentIfNotHandled?.let { commentMenuData ->
            val actions = fragment.viewModel.getCommentMenuActions(commentMenuData)
            fragment.requireContext().showCommentAction(actions, CommentMenuCloseAction(commentMenuData, fragment), 0)
        }
    }
}
