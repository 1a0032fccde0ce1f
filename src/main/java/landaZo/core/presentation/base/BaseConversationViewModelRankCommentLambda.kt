/*
 * Records an analytics event for a rank operation on a comment, then sends the rank through the
 * rank use case for the current post.
 */
package landaZo.core.presentation.base

import landaZo.core.data.remote.model.RankOperation
import landaZo.core.data.remote.model.toAnalyticsEventType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.usecase.RankCommentUseCase
import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for rankComment lambda param.
 */
internal class BaseConversationViewModelRankCommentLambda(
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val operation: RankOperation,
    private val comment: Comment
) {
    suspend operator fun invoke() {
        // The event type is derived from the operation and keyed by the comment id. Because
        // tracking comes first, the event is logged even if the rank request later fails.
        viewModel.trackEvent(operation.toAnalyticsEventType(), comment.id)
        // The post id and isThread are read from the view model at invoke time, not when this
        // object was built.
        viewModel.rankCommentUseCase.execute(
            RankCommentUseCase.InParams(
                postId = viewModel.currentPostId,
                operation = operation,
                comment = comment,
                isThread = viewModel.isThread
            )
        )
    }
}
