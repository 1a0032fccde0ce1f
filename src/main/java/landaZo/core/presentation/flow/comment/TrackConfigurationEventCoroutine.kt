package landaZo.core.presentation.flow.comment

import landaZo.common.api.model.settings.commentcreation.styles.OWCommentCreationStyle
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase

internal suspend fun CommentCreationVM.trackConfigurationEventCoroutine(style: OWCommentCreationStyle) {
    // The action is the style's toString() in lowercase, locale-independent, so renaming the style
    // or overriding toString changes the reported value.
    sendEventUseCase.sendEvent(
        type = AnalyticEventType.CONFIGURED_COMMENT_CREATION_STYLE,
        inParam =
        SendEventUseCase.InParam(
            postId = currentPostId,
            source = AnalyticSourceType.COMMENT_CREATION,
            action = style.toString().lowercase()
        )
    )
}
