/*
 * Reports typing on the current post; missing reply info gives an empty parent id.
 */
package landaZo.core.presentation.flow.comment

internal suspend fun CommentCreationVM.sendTypingCommentCoroutine() {
    typingCommentUseCase.execute(currentPostId, replyCommentInfo?.parentId.orEmpty())
}
