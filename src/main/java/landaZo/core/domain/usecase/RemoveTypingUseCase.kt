/*
 * Removes typing state for one conversation through the typing repository. A null, empty or
 * whitespace-only conversation id makes execute return without calling it.
 */
package landaZo.core.domain.usecase

import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.repository.ConversationTypingRepository
import javax.inject.Inject

class RemoveTypingUseCase @Inject constructor(
    private val repository: ConversationTypingRepository
) : BaseUseCase<RemoveTypingUseCase.InParams, Unit>() {

    class InParams(val conversationId: String?)

    override suspend fun execute(params: InParams) {
        params.conversationId?.let { conversationId ->
            if (conversationId.isNotBlank())
                repository.removeTyping(conversationId)
        }
    }
}
