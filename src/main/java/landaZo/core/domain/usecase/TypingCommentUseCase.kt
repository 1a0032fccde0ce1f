/*
 * Sends a typing notification for a message in a post's conversation through the comment
 * repository.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.TypingCommentRequest
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider

internal class TypingCommentUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
) {
    suspend fun execute(postId: String, messageId: String) {
        // The conversation id is looked up by post id in shared preferences, so the request
        // carries whatever id is stored for that post at call time.
        val request =
            TypingCommentRequest(sharedPreferencesProvider.getConversationId(postId), messageId)
        commentRepository.typingComment(postId, request)
    }
}
