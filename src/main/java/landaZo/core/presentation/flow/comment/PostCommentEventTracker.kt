package landaZo.core.presentation.flow.comment

import landaZo.common.analytics.AnalyticsEventType
import landaZo.core.domain.usecase.SendEventUseCase

/**
 * Reports a comment post click, tagged with the view model's current post and this parent id.
 */
internal class PostCommentEventTracker(
    private val viewModel: CommentCreationViewModel,
    private val parentId: String
) {
    /**
     * currentPostId is read when track() runs, not when the tracker is built.
     */
    suspend fun track() {
        viewModel.sendEventUseCase.sendEvent(
            AnalyticsEventType.COMMENT_POST_CLICKED,
            SendEventUseCase.InParam(postId = viewModel.currentPostId, parentId = parentId)
        )
    }
}
