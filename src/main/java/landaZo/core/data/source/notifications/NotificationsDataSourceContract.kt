/*
 * Contract split into a Remote part with suspending calls scoped to a post id and a Local part
 * exposing the counter as LiveData plus a setter for it.
 */
package landaZo.core.data.source.notifications

import androidx.lifecycle.LiveData
import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import landaZo.core.data.remote.model.requests.ReadNotificationRequest
import landaZo.core.domain.model.Notification
import landaZo.core.domain.model.NotificationCounter

/** The notifications' two sources: the service, and the unread counter kept in memory. */
internal interface NotificationsDataSourceContract {

    interface Remote {
        suspend fun readNotifications(postId: String, notificationRequest: ReadNotificationRequest): List<Notification>
        suspend fun markNotificationAsRead(postId: String, request: MarkAsReadNotoficationRequest)
    }

    interface Local {
        /**
         * The counter as LiveData with a non-null type; the repository widens it to nullable.
         */
        fun observeNotificationCounter(): LiveData<NotificationCounter>
        /**
         * Sets the counter that observers of observeNotificationCounter see.
         */
        fun updateNotificationCounter(notificationCounter: NotificationCounter)
    }
}
