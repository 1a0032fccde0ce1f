/*
 * Use case that fetches user mentions for a post by passing the post id, search query and count
 * straight to CommentRepository and wrapping the returned list in OutParams.
 */
package landaZo.core.domain.usecase.user

import javax.inject.Inject

import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.UserMention

internal class GetUserMentionsUseCase @Inject constructor(
    private val commentRepository: CommentRepository
) : BaseUseCase<GetUserMentionsUseCase.InParams, GetUserMentionsUseCase.OutParams>() {

    override suspend fun execute(params: InParams): OutParams {
        val userMentions = commentRepository.getUserMentions(
            params.postId,
            params.query,
            params.count
        )
        return OutParams(userMentions = userMentions)
    }

    /**
     * Fields are passed to the repository in declaration order: postId, query, count.
     */
    data class InParams(val postId: String, val query: String, val count: Int)

    data class OutParams(val userMentions: List<UserMention>)
}
