/*
 * Maps mention and content models into span and list-item models for the comment mention flow.
 * Each function copies fields across.
 */
package landaZo.core.presentation.mapper

import java.util.UUID
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.UserMention
import landaZo.core.presentation.flow.comment.mentions.ReplaceableSpanModel
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem
import landaZo.core.utils.removeNewlines

/**
 * Each call gets a new random UUID as the span id, so two mentions of the same user stay distinct
 * spans. The mention's id becomes userId.
 */
internal fun UserMentionItem.toNewReplaceableSpanModel(): ReplaceableSpanModel =
    ReplaceableSpanModel(
        id = UUID.randomUUID().removeNewlines(),
        userId = id,
        displayText = displayName,
        type = ContentType.USER_MENTION
    )

/**
 * Unlike a new mention, keeps the content's own id and type.
 */
internal fun Content.toReplaceableModel(): ReplaceableSpanModel = ReplaceableSpanModel(
    id = id,
    userId = userId,
    displayText = displayName,
    type = type
)

internal fun UserMention.toUiModel(): UserMentionItem = UserMentionItem(
    id = id,
    displayName = displayName,
    userName = userName,
    imageId = imageId,
    isOnline = isOnline
)
