/*
 * Turns a ConversationArguments bundle into the narrower argument types for the comment-creation
 * and pre-conversation screens, copying the shared postId and conversationOptions and letting
 * callers supply the action-specific pieces.
 */
package landaZo.core.presentation.navigation.args

import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.presentation.flow.comment.CommentCreationArguments
import landaZo.core.presentation.flow.preconversation.PreConversationFragment

/**
 * A non-null createCommentInfo argument overrides the receiver's own; reply and edit info come
 * only from the parameters, so the receiver's values are ignored.
 */
internal fun ConversationArguments.toCommentCreationArgs(
    userAction: UserActionEventType,
    createCommentInfo: CreateCommentInfo? = null,
    replyCommentInfo: ReplyCommentInfo? = null,
    editCommentInfo: EditCommentInfo? = null
) = CommentCreationArguments(
    postId = postId,
    conversationOptions = conversationOptions,
    userAction = userAction,
    createCommentInfo = createCommentInfo ?: this.createCommentInfo,
    replyCommentInfo = replyCommentInfo,
    editCommentInfo = editCommentInfo
)

/**
 * Keeps only postId and conversationOptions; every other field is dropped.
 */
internal fun ConversationArguments.toPreConversationArgs() = PreConversationFragment.PreConversationArguments(
    postId = postId,
    conversationOptions = conversationOptions
)
