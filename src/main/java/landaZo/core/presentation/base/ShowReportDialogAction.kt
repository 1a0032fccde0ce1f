/*
 * Defers reporting a comment behind a no-argument callback; invoking it passes the captured
 * comment to the view model's reportComment.
 */
package landaZo.core.presentation.base

import landaZo.core.domain.model.Comment
import landaZo.core.sample.ui.BaseArgs

internal class ShowReportDialogAction(
    private val viewModel: BaseConversationViewModel<BaseArgs>,
    private val comment: Comment
) : Function0<Unit> {
    override fun invoke() {
        viewModel.reportComment(comment)
    }
}
