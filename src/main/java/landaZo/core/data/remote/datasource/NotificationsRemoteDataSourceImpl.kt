package landaZo.core.data.remote.datasource

import javax.inject.Inject

import landaZo.core.data.api.service.NotificationsService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import landaZo.core.data.remote.model.requests.ReadNotificationRequest
import landaZo.core.data.source.notifications.NotificationsDataSourceContract
import landaZo.core.domain.model.Notification

/**
 * Remote side of the notifications contract. All network access goes through the injected
 * NotificationsService.
 */
internal class NotificationsRemoteDataSourceImpl @Inject constructor(
        private val notificationsService: NotificationsService) : NotificationsDataSourceContract.Remote {

    /**
     * An empty remote list maps to an empty result. A failure of the call or of the mapping is
     * passed on to the caller.
     */
    override suspend fun readNotifications(postId: String, notificationRequest: ReadNotificationRequest): List<Notification> {
        // Suspends until the call completes.
        val response = notificationsService.getNotifications(postId)
        // Produces one domain Notification per remote item, in the response's order.
        return response.notifications.map {
            RemoteMapper.NotificationsMapper.toDomain(it)
        }
    }

    /**
     * Any failure of the call propagates to the caller.
     */
    override suspend fun markNotificationAsRead(postId: String, request: MarkAsReadNotoficationRequest) {
        notificationsService.markNotificationAsRead(postId, request)
    }
}
