/*
 * Sends one POST_COMMENT_CLICKED analytics event for the view model's current post. The event is
 * tagged as coming from comment creation, and parentId marks the comment being replied to.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.domain.usecase.SendEventUseCase

internal class PostCommentEventTracker(
    private val viewModel: CommentCreationViewModel,
    private val parentId: String
) {
    suspend fun track() {
        viewModel.sendEventUseCase.sendEvent(
            AnalyticEventType.POST_COMMENT_CLICKED,
            SendEventUseCase.InParam(viewModel.currentPostId, AnalyticSourceType.COMMENT_CREATION, replyToCommentId = parentId)
        )
    }
}
