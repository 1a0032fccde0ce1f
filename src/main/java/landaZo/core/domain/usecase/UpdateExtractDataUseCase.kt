/*
 * Sends a post's host URL to the conversation repository's async call, wrapped in an AsyncRequest.
 * Any result of that call is dropped.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.AsyncRequest
import landaZo.core.data.repository.ConversationRepository

internal class UpdateExtractDataUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository,
) {
    class InParams(val postId: String, val hostUrl: String)

    suspend fun execute(params: InParams) {
        conversationRepository.async(params.postId, AsyncRequest(params.hostUrl))
    }
}
