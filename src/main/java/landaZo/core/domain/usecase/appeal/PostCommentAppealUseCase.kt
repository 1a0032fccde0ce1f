/*
 * Sends an appeal for a comment and, once the repository accepts it, marks the locally stored copy
 * of that comment as appealed. The local lookup and update run only after a Success. The comment
 * is found by the conversation id kept in preferences for the post and by messageId as the comment
 * id. Collectors see Loading, then either Success carrying the repository result or Failure.
 */
package landaZo.core.domain.usecase.appeal

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import landaZo.core.data.repository.AppealRepository
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.sample.data.repositories.RepositoryResult
import landaZo.core.sample.usecase.BaseFlowUseCase
import landaZo.core.sample.usecase.UseCaseResponse

internal class PostCommentAppealUseCase @Inject constructor(
    private val appealRepository: AppealRepository,
    private val commentRepository: CommentRepository,
    private val sharedPreferencesProvider: SharedPreferencesProvider
) : BaseFlowUseCase<PostCommentAppealUseCase.InParams>() {

    data class InParams(
        val postId: String,
        val message: String,
        val messageId: String,
        val reason: String
    )

    override suspend fun execute(params: InParams): Flow<UseCaseResponse<RepositoryResult.Success<Unit>>> = flow {
        emit(UseCaseResponse.Loading)
        val appealResponse = appealRepository.postCommentAppeal(
            postId = params.postId,
            message = params.message,
            messageId = params.messageId,
            reason = params.reason
        )
        when (appealResponse) {
            is RepositoryResult.Success -> {
                // Local comments are keyed by conversation, so the post id is mapped through
                // preferences before the lookup.
                val conversationId = sharedPreferencesProvider.getConversationId(params.postId)
                val comment = commentRepository.getCommentLocally(
                    conversationID = conversationId,
                    commentId = params.messageId
                )
                if (comment != null) {
                    comment.setAppealed()
                    // The comment changed by setAppealed is written back under postId as a
                    // non-thread comment before Success is emitted.
                    commentRepository.updateCommentLocally(
                        postId = params.postId,
                        comment = comment,
                        isThread = false
                    )
                    emit(UseCaseResponse.Success(appealResponse))
                } else {
                    // A comment missing locally yields Failure even though the appeal call already
                    // succeeded, and nothing local is changed.
                    emit(UseCaseResponse.Failure())
                }
            }
            is RepositoryResult.Failure -> emit(UseCaseResponse.Failure())
        }
    }
}
