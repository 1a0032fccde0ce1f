/*
 * A no-argument callback that reports a SHOW_MORE_REPLIES action for the given comment to the item
 * action listener of the holder's adapter.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

private class CommentShowMoreRepliesAction(
    private val holder: ConversationAdapter.BaseViewHolder,
    private val comment: Comment
) : () -> Unit {
    override fun invoke() {
        // The listener is resolved through the holder when the callback runs, not when it is
        // created.
        holder.adapter.onItemActionListener.invoke(
            CommentsAction(
                CommentsActionType.SHOW_MORE_REPLIES,
                comment
            )
        )
    }
}
