/*
 * Reports to the view model that a comment's action menu was closed, sending the comment taken
 * from the menu data captured at construction.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Unit
import landaZo.core.domain.model.CommentMenuData
import landaZo.core.presentation.flow.conversation.ConversationUIEvent

internal class CommentMenuClosedAction(
    private val fragment: ConversationFragment,
    private val commentData: CommentMenuData
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.inputs.onUIEvent(
            ConversationUIEvent.OnCommentMenuActionClosed(
                commentData.comment
            )
        )
    }
}
