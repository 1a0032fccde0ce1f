/*
 * Tells CommentRepository that an observer of a conversation or thread was removed, after
 * translating the post id through SharedPreferencesProvider.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.base.BaseUseCase

internal class ConversationObserverWasRemovedUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val sharedPreferencesProvider: SharedPreferencesProvider
) : BaseUseCase<ConversationObserverWasRemovedUseCase.InParams, Unit>() {

    data class InParams(val postId: String, val isThread: Boolean)

    override suspend fun execute(params: InParams) {
        /**
         * The repository gets the id returned by getConversationId, not params.postId; isThread is
         * forwarded unchanged.
         */
        val internalPostId = sharedPreferencesProvider.getConversationId(params.postId)
        commentRepository.observerWasRemoved(internalPostId, params.isThread)
    }
}
