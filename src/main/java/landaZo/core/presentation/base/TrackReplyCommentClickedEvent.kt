/*
 * Sends a REPLY_CLICKED analytics event through the view model's sendEventUseCase, tagged as
 * coming from the comment thread; callers must be in a coroutine.
 */
package landaZo.core.presentation.base

import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.sample.ui.BaseArgs

internal suspend fun BaseConversationViewModel<BaseArgs>.trackReplyCommentClickedEvent(
    replyToCommentId: String,
) {
    // currentPostId is read when this runs, so the event carries whichever post is current at that
    // moment.
    sendEventUseCase.sendEvent(
        AnalyticEventType.REPLY_CLICKED,
        SendEventUseCase.InParam(
            postId = currentPostId,
            componentName = AnalyticSourceType.COMMENT_THREAD,
            replyToCommentId = replyToCommentId
        )
    )
}
