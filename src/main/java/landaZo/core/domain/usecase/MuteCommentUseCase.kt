/*
 * Mutes a user in a post's comments by wrapping the user id in a mute request and passing it to
 * the comment repository.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.MuteUserRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase

internal class MuteCommentUseCase @Inject
constructor(
        private val commentRepository: CommentRepository
) : BaseUseCase<MuteCommentUseCase.InParams, Unit>() {

    class InParams(
            val userId: String,
            val postId: String,
            val isThread: Boolean = false
    )

    override suspend fun execute(params: InParams) {
        commentRepository.muteComment(params.postId, MuteUserRequest(params.userId), params.isThread)
    }
}
