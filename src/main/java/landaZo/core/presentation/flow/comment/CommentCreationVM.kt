package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase

internal abstract class CommentCreationVM {
    /**
     * Both ids default to null; the source is always COMMENT_CREATION.
     */
    suspend fun sendPostCommentEvent(
        type: AnalyticEventType,
        commentId: String? = null,
        replyToCommentId: String? = null,
    ) {
        // The post id is read when the event is sent.
        sendEventUseCase.sendEvent(
            type,
            SendEventUseCase.InParam(
                currentPostId,
                AnalyticSourceType.COMMENT_CREATION,
                commentId,
                replyToCommentId
            )
        )
    }
}
