/*
 * Works like the ordinary show-more-replies callback, but for removed comments, reporting
 * SHOW_MORE_REPLIES through the adapter of a BaseRemovedViewHolder.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment

private class RemovedCommentShowMoreRepliesAction(
    private val holder: ConversationAdapter.BaseRemovedViewHolder,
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
