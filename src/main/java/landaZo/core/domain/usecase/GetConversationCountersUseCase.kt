/*
 * Fetches counters for several post ids in one repository call and returns that response as is,
 * keyed by the repository's map.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject

import landaZo.common.api.model.ConversationCounters
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ConversationRepository

internal class GetConversationCountersUseCase @Inject constructor(
    private val conversationRepository: ConversationRepository
) {

    suspend fun execute(postIds: List<String>): LandaZoResponse<Map<String, ConversationCounters>> {
        // The first argument is always the fixed "default", never supplied by the caller.
        return conversationRepository.conversationCounters("default", postIds)
    }
}
