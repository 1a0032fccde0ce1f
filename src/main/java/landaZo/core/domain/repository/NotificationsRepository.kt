/*
 * Fetches a post's notifications and marks them read through suspend calls. It also exposes a
 * notification counter as LiveData whose value may be null.
 */
package landaZo.core.domain.repository

import androidx.lifecycle.LiveData
import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import landaZo.core.data.remote.model.requests.ReadNotificationRequest
import landaZo.core.domain.model.Notification
import landaZo.core.domain.model.NotificationCounter

internal interface NotificationsRepository {
    suspend fun readNotifications(postId: String, readNotificationRequest: ReadNotificationRequest): List<Notification>
    suspend fun markNotificationAsRead(postId: String, request: MarkAsReadNotoficationRequest)
    fun observeNotificationCounter(): LiveData<NotificationCounter?>
}
