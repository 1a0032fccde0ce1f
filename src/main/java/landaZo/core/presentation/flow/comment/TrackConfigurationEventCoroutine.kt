/*
 * Sends an analytics event recording which comment creation style was configured, tagged with the
 * current post and the comment creation source.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase

internal suspend fun CommentCreationVM.trackConfigurationEventCoroutine(style: OWCommentCreationStyle) {
    // The style is sent as its toString in lower case, so the reported value depends on how
    // OWCommentCreationStyle prints itself.
    sendEventUseCase.sendEvent(
        eventType = AnalyticEventType.CONFIGURED_COMMENT_CREATION_STYLE,
        params =
        SendEventUseCase.InParam(
            postId = currentPostId,
            componentName = AnalyticSourceType.COMMENT_CREATION,
            style = style.toString().lowercase()
        )
    )
}
