/*
 * Marks a comment in a post as viewed by passing both ids to the comment repository, run as a
 * suspending use case through the shared base type.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase

internal class MarkedViewedCommentUseCase @Inject
constructor(
        private val commentRepository: CommentRepository
) : BaseUseCase<MarkedViewedCommentUseCase.InParams, Unit>() {

    class InParams(
            val postId: String,
            val commentId: String
    )

    override suspend fun execute(params: InParams) {
        commentRepository.markCommentsAsViewed(
                postId = params.postId,
                commentId = params.commentId
        )
    }
}
