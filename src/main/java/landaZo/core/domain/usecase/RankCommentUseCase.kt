/*
 * Ranks a comment in a post with a given operation and returns the rank info that the comment
 * repository produces.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.RankInfo
import landaZo.core.data.remote.model.RankOperation
import landaZo.core.data.remote.model.requests.RankCommentRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.Comment

internal class RankCommentUseCase @Inject
constructor(
        private val commentRepository: CommentRepository
) : BaseUseCase<RankCommentUseCase.InParams, RankInfo>() {

    class InParams(
            val postId: String,
            val comment: Comment,
            val operation: RankOperation,
            val isThread: Boolean = false
    )

    // Only the comment's id and the operation go into the request; the rest of the Comment object
    // is not sent. The repository's result is returned as is, with no local handling of failure,
    // and isThread defaults to false when the caller omits it.
    override suspend fun execute(params: InParams): RankInfo =
            commentRepository.rankComment(
                    params.postId,
                    RankCommentRequest(params.comment.id, params.operation),
                    params.isThread
            )
}
