package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase

internal suspend fun CommentCreationViewModel.trackLoginFromCreatePostClickedEvent() {
    // Reports the click as LOGIN_CLICKED from comment creation, with "comment-sign-up" as its source.
    sendEventUseCase.sendEvent(AnalyticEventType.LOGIN_CLICKED, SendEventUseCase.InParam(
        currentPostId, AnalyticSourceType.COMMENT_CREATION,
        source = "comment-sign-up"
    )
    )
}
