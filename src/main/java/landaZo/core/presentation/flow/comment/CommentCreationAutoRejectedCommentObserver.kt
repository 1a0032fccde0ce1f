/*
 * Handles an auto-rejected comment: unless the publisher opened the conversation, it opens the
 * conversation screen with the comment and the AUTO_REJECTED action, then always closes the
 * creation screen.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.ConversationActivity

internal class CommentCreationAutoRejectedCommentObserver
    (private val activity: CommentCreationActivity) : Function1<Comment, Unit> {
    override fun invoke(comment: Comment) {
        if (!activity.conversationFragmentOpenedByPublisher) {
            // The !! throws if postId is still null, before any screen starts.
            activity.startActivity(
                ConversationActivity.afterCommentCreatedIntent(
                    activity,
                    activity.postId!!,
                    UserActionEventType.AUTO_REJECTED,
                    comment
                )
            )
        }
        activity.finish()
    }
}
