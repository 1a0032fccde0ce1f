/*
 * Passes a post id straight to CommentRepository.addNewCommentsLocally, with nothing returned.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.CommentRepository

internal class AddNewMessagesUseCase @Inject constructor(
    private val commentRepository: CommentRepository
) {
    suspend fun execute(postId: String) {
        commentRepository.addNewCommentsLocally(postId)
    }
}
