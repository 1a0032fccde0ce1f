package landaZo.core.presentation.flow.comment

import landaZo.common.analytics.AnalyticsEventType
import landaZo.core.domain.usecase.SendEventUseCase

internal class PostCommentSuccessEventTracker(
    private val viewModel: CommentCreationViewModel,
    private val parentId: String
) {

    /**
     * Sends the same payload as PostCommentEventTracker; only the event type,
     * CREATE_MESSAGE_SUCCESSFULLY, differs.
     */
    suspend fun track() {
        viewModel.sendEventUseCase.sendEvent(
            AnalyticsEventType.CREATE_MESSAGE_SUCCESSFULLY,
            SendEventUseCase.InParam(postId = viewModel.currentPostId, parentId = parentId)
        )
    }
}
