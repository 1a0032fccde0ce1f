/*
 * Returns the repository's observable comment count for one conversation id, with no mapping, so
 * observers see whatever updates it publishes.
 */
package landaZo.core.domain.usecase

import androidx.lifecycle.LiveData

import javax.inject.Inject

import landaZo.core.data.repository.CommentRepository

internal class GetConversationCountUseCase @Inject constructor(
    private val commentRepository: CommentRepository
) {

    fun execute(params: InParams): LiveData<Int> {
        return commentRepository.observeConversationCount(conversationId = params.conversationId)
    }

    data class InParams(
        val conversationId: String
    )
}
