/*
 * Serves as the close callback for a comment menu, passing the menu data's comment back to the
 * view model's onCommentMenuActionClosed.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.CommentMenuData

internal class CommentMenuCloseAction(private val commentData: CommentMenuData, private val fragment: ConversationFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.onCommentMenuActionClosed(
            commentData.comment
        )
    }
}
