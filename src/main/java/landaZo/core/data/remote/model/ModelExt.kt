package landaZo.core.data.remote.model

fun CreateCommentInfo.toCommon() =
    landaZo.common.api.model.CreateCommentInfo(
        articleTitle = articleTitle,
        articleImageUrl = articleImageUrl,
    )
fun landaZo.common.api.model.CreateCommentInfo.toRemote() =
    CreateCommentInfo(
        articleTitle = articleTitle,
        articleImageUrl = articleImageUrl,
    )

/**
 * This is a field-for-field copy. Keep it in step with toRemote below so a round trip keeps every
 * field.
 */
fun ReplyCommentInfo.toCommon() =
    landaZo.common.api.model.ReplyCommentInfo(
        parentId = parentId,
        conversationId = conversationId,
        commentCreatorName = commentCreatorName,
        replyMessage = replyMessage,
        replyToId = replyToId,
        commentLevel = commentLevel
    )
fun landaZo.common.api.model.ReplyCommentInfo.toRemote() =
    ReplyCommentInfo(
        parentId = parentId,
        conversationId = conversationId,
        commentCreatorName = commentCreatorName,
        replyMessage = replyMessage,
        replyToId = replyToId,
        commentLevel = commentLevel
    )

/**
 * Only messageId is carried over, renamed to commentId; additionalImages is dropped.
 */
fun EditCommentInfo.toCommon() =
    landaZo.common.api.model.EditCommentInfo(
        commentId = messageId
    )
/**
 * Remote edits built here always start with no additional images.
 */
fun landaZo.common.api.model.EditCommentInfo.toRemote() =
    EditCommentInfo(
        content = emptyList(),
        messageId = commentId
    )


fun ReportReasonsInfo.toCommon() =
    landaZo.common.api.model.ReportReasonsInfo(
        messageId = messageId,
        parentId = parentId
    )
