/*
 * Turns a notification's post id, entity id and event type into a repository call that marks that
 * notification as read, suspending until the repository returns.
 */
package landaZo.core.domain.usecase

import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import landaZo.core.domain.repository.NotificationsRepository
import javax.inject.Inject

internal class MarkNotificationAsReadUseCase @Inject constructor(
    private val notificationsRepository: NotificationsRepository
) {

    data class InParam(
        val postId: String,
        val entityId: String,
        val eventType: String
    )

    suspend fun execute(param: InParam) {
        val postId = param.postId
        /**
         * The request takes event type first, then entity id, which is the reverse of their order
         * in InParam.
         */
        val request = MarkAsReadNotoficationRequest(param.eventType, param.entityId)
        notificationsRepository.markNotificationAsRead(postId, request)
    }
}
