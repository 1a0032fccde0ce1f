/*
 * Deletes a comment through the comment repository by wrapping the message and parent ids into an
 * action request and sending it with the post id and the thread flag.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase

internal class DeleteCommentUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
) : BaseUseCase<DeleteCommentUseCase.InParams, Unit>() {

    override suspend fun execute(params: InParams) {
        val request = ActionCommentRequest(
            messageId = params.messageId,
            parentId = params.parentId,
        )
        commentRepository.deleteComment(
            postId = params.postId,
            commentActionRequest = request,
            isThread = params.isThread,
        )
    }

    /**
     * Callers that omit isThread get false, so the repository is told the comment is not in a
     * thread.
     */
    class InParams(
        val postId: String,
        val messageId: String,
        val parentId: String,
        val isThread: Boolean = false,
    )
}
