/*
 * A no-argument callback that sends a CALL_MODERATION_MENU action carrying the given comment to
 * the item action listener of the holder's adapter.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

private class CommentCallModerationMenuAction(
    private val holder: ConversationAdapter.BaseViewHolder,
    private val comment: Comment
) : () -> Unit {
    override fun invoke() {
        // The listener is looked up through the holder on each call rather than captured when the
        // callback is built.
        holder.adapter.onItemActionListener.invoke(
            CommentsAction(
                CommentsActionType.CALL_MODERATION_MENU,
                comment
            )
        )
    }
}
