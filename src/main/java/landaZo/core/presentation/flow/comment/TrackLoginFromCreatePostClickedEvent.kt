package landaZo.core.presentation.flow.comment

import landaZo.common.analytics.AnalyticsEventType
import landaZo.core.domain.usecase.SendEventUseCase

internal suspend fun CommentCreationViewModel.trackLoginFromCreatePostClickedEvent() {
    // Reports the click as LOGIN_CLICKED, tagged with the comment-sign-up link name.
    sendEventUseCase.sendEvent(AnalyticsEventType.LOGIN_CLICKED, SendEventUseCase.InParam(
        spotId = currentPostId,
        linkName = "comment-sign-up"
    )
    )
}
