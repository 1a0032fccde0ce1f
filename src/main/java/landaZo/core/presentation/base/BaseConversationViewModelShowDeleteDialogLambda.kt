/*
 * Deletes the captured comment through the view model when the delete dialog confirms.
 */
package landaZo.core.presentation.base

import landaZo.core.domain.model.Comment
import landaZo.core.sample.ui.BaseArgs

/**
 * Synthetic class for showDeleteDialog lambda param.
 */
internal class BaseConversationViewModelShowDeleteDialogLambda(
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val comment: Comment
) {
    operator fun invoke() {
        // The comment deleted is the one captured when this object was created.
        viewModel.deleteComment(comment)
    }
}
