/*
 * Clears the comment's newBlitzComment flag in place when invoked, and nothing is sent to the
 * adapter.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.Comment

private class NewCommentResetBlitzAction(
    private val comment: Comment
) : () -> Unit {
    override fun invoke() {
        comment.newBlitzComment = false
    }
}
