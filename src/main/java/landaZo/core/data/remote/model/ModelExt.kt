/*
 * Maps comment request models field by field between this package and the same-named classes in
 * landaZo.common.api.model, and turns domain content into request content. Create and reply info
 * copy the same fields in both directions, so a round trip returns the same values. Edit info
 * keeps only its id across the boundary. Report reasons convert only toward the common model.
 */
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
 * commentLevel and the ids pass through unchanged, with no checks or defaults.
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
 * The content list is dropped here; only messageId survives, renamed to commentId.
 */
fun EditCommentInfo.toCommon() =
    landaZo.common.api.model.EditCommentInfo(
        commentId = messageId
    )
/**
 * The common model holds no content, so the request is built with an empty list and the id goes
 * back to messageId.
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

/**
 * A comment's content as the server takes it, item by item. Mention positions have no field in
 * the request and are not sent.
 */
internal fun Collection<landaZo.core.domain.model.Content>.toRemote(): List<ContentRemote> = map { content ->
    ContentRemote(
        description = content.description,
        id = content.id,
        imageId = content.imageId,
        originalHeight = content.originalHeight,
        originalUrl = content.originalUrl,
        originalWidth = content.originalWidth,
        previewHeight = content.previewHeight,
        previewWidth = content.previewWidth,
        text = content.text,
        title = content.title,
        type = when (content.type) {
            // With no else branch, adding a ContentType constant stops this from compiling until
            // it gets a ContentRemoteType mapping.
            landaZo.core.domain.appenum.ContentType.TEXT -> ContentRemoteType.TEXT
            landaZo.core.domain.appenum.ContentType.IMAGE -> ContentRemoteType.IMAGE
            landaZo.core.domain.appenum.ContentType.ANIMATION -> ContentRemoteType.ANIMATION
            landaZo.core.domain.appenum.ContentType.PREVIEW_LINK -> ContentRemoteType.PREVIEW_LINK
            landaZo.core.domain.appenum.ContentType.USER_MENTION -> ContentRemoteType.USER_MENTION
            landaZo.core.domain.appenum.ContentType.VIDEO -> ContentRemoteType.VIDEO
        },
        url = content.url,
        previewUrl = content.previewUrl,
        userId = content.userId,
        displayName = content.displayName,
        thumbnailUrl = content.thumbnailUrl
    )
}
