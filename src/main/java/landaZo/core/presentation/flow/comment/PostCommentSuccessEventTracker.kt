/*
 * Sends CREATE_MESSAGE_SUCCESSFULLY for the view model's current post from comment creation, with
 * parentId as the replied-to comment. Only the event type differs from PostCommentEventTracker.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase

internal class PostCommentSuccessEventTracker(
    private val viewModel: CommentCreationViewModel,
    private val parentId: String
) {

    suspend fun track() {
        viewModel.sendEventUseCase.sendEvent(
            AnalyticEventType.CREATE_MESSAGE_SUCCESSFULLY,
            SendEventUseCase.InParam(viewModel.currentPostId, AnalyticSourceType.COMMENT_CREATION, replyToCommentId = parentId)
        )
    }
}
