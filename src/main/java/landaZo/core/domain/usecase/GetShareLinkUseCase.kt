/*
 * Requests a share link for a comment and returns the repository's string unchanged. The post id
 * is passed separately, while the message and parent ids are wrapped in an ActionCommentRequest.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase

internal class GetShareLinkUseCase @Inject constructor(
    private val commentRepository: CommentRepository
) : BaseUseCase<GetShareLinkUseCase.InParams, String>() {
    override suspend fun execute(params: InParams): String {
        val data = commentRepository.getShareLink(
            postId = params.postId,
            commentActionRequest = ActionCommentRequest(
                messageId = params.messageId,
                parentId = params.parentId
            )
        )
        return data
    }

    /**
     * All three ids are required non-null strings, and none is checked here before the request.
     */
    class InParams(
        val postId: String,
        val messageId: String,
        val parentId: String
    )
}
