/*
 * Sends an error event for a post to analytics. runCatching swallows any exception the repository
 * throws, so reporting failures never reach the caller.
 */
package landaZo.core.domain.usecase

import landaZo.core.domain.model.ErrorEvent
import landaZo.core.data.repository.AnalyticsRepository
import javax.inject.Inject

internal class SendErrorEventUseCase @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) {

    suspend fun execute(postId: String, errorEvent: ErrorEvent) {
        kotlin.runCatching {
            analyticsRepository.sendErrorEvent(postId, errorEvent)
        }
    }
}
