/*
 * Reads one page of notifications for a post by building a ReadNotificationRequest from InParams
 * and passing it with the post id to the repository.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.requests.ReadNotificationRequest
import landaZo.core.domain.model.Notification
import landaZo.core.domain.repository.NotificationsRepository

internal class GetNotificationsUseCase
    @Inject
    constructor(
        private val notificationsRepository: NotificationsRepository,
    ) {
        suspend fun execute(params: InParams): List<Notification> =
            notificationsRepository.readNotifications(
                params.postId,
                readNotificationRequest =
                    ReadNotificationRequest(
                        params.offset,
                        params.count,
                    ),
            )

        // Defaults are offset 0 and count 16, passed into the request unchanged in that order.
        data class InParams(
            val postId: String,
            val offset: Int = 0,
            val count: Int = 16,
        )
    }
