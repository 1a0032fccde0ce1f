/*
 * Calls the typing use case with the current post id and the reply's parent id, or an empty string
 * without one.
 */
package landaZo.core.presentation.flow.comment

internal suspend fun CommentCreationViewModel.sendTypingComment() {
    typingCommentUseCase.execute(currentPostId, replyCommentInfo?.parentId ?: "")
}
