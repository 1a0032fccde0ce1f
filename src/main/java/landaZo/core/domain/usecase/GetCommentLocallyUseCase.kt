/*
 * Reads one stored comment as a flow of responses by looking up the post's conversation id in
 * shared preferences, asking the comment repository for the comment locally and wrapping the
 * outcome.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.Comment
import landaZo.core.sample.usecase.BaseFlowUseCase
import landaZo.core.sample.usecase.UseCaseResponse

internal class GetCommentLocallyUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
) : BaseFlowUseCase<GetCommentLocallyUseCase.InParams>() {
    /**
     * The flow is cold, so the lookup reruns for each collector, and every run emits Loading first
     * and then one result.
     */
    override suspend fun execute(params: InParams): Flow<UseCaseResponse<Comment>> = flow {
        emit(UseCaseResponse.Loading)
        val conversationId = sharedPreferencesProvider.getConversationId(params.postId)
        val comment = commentRepository.getCommentLocally(
            conversationID = conversationId,
            commentId = params.commentId
        )
        // A null comment becomes a Failure with default arguments rather than an error thrown to
        // the collector.
        comment?.let {
            emit(UseCaseResponse.Success(it))
        } ?: emit(UseCaseResponse.Failure())
    }

    data class InParams(
        val postId: String,
        val commentId: String
    )
}
