/*
 * Handles a created comment: unless the publisher opened the conversation, it starts the
 * conversation screen with the post id, the activity's current user action and the comment, then
 * always finishes the creation screen.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.ConversationActivity

internal class CommentCreationCreatedCommentObserver
    (private val activity: CommentCreationActivity) : Function1<Comment, Unit> {
    override fun invoke(comment: Comment) {
        if (!activity.conversationFragmentOpenedByPublisher) {
            activity.startActivity(
                ConversationActivity.afterCommentCreatedIntent(
                    activity,
                    activity.postId!!,
                    activity.userAction,
                    comment
                )
            )
        }
        activity.finish()
    }
}
