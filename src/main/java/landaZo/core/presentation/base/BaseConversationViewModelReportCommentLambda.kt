/*
 * Reports a comment for the current post through the report use case.
 */
package landaZo.core.presentation.base

import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.User
import landaZo.core.domain.usecase.ReportCommentUseCase
import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for reportComment lambda param.
 */
internal class BaseConversationViewModelReportCommentLambda(
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val comment: Comment
) {
    suspend operator fun invoke() {
        // A comment with no parent sends an empty parentId. isAdmin is false when userLiveData
        // holds no user, and all view-model values are read at invoke time.
        viewModel.reportCommentUseCase.execute(
            ReportCommentUseCase.InParams(
                postId = viewModel.currentPostId,
                messageId = comment.id,
                parentId = comment.parentId.orEmpty(),
                isThread = viewModel.isThread,
                isAdmin = (viewModel.userLiveData.value as User?)?.isAdmin ?: false
            )
        )
    }
}
