/*
 * Repository that hands each call straight to one of its two injected sources, with no caching,
 * mapping or error handling of its own. Reads and read marks suspend on the remote source, while
 * the counter is the local source's LiveData.
 */
package landaZo.core.data.repository

import androidx.lifecycle.LiveData
import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import landaZo.core.data.remote.model.requests.ReadNotificationRequest
import landaZo.core.data.source.notifications.NotificationsDataSourceContract
import landaZo.core.domain.model.Notification
import landaZo.core.domain.model.NotificationCounter
import landaZo.core.domain.repository.NotificationsRepository
import javax.inject.Inject

/** The list and the read marks go to the service; the unread counter is the local store's. */
internal class NotificationsRepositoryImpl @Inject constructor(
    private val local: NotificationsDataSourceContract.Local,
    private val remote: NotificationsDataSourceContract.Remote
) : NotificationsRepository {

    /**
     * Returns the remote source's list unchanged; the post id and request pass through as given.
     */
    override suspend fun readNotifications(postId: String, readNotificationRequest: ReadNotificationRequest): List<Notification> =
        remote.readNotifications(postId, readNotificationRequest)

    /**
     * Suspends until the remote source finishes; any exception it throws reaches the caller.
     */
    override suspend fun markNotificationAsRead(postId: String, request: MarkAsReadNotoficationRequest) =
        remote.markNotificationAsRead(postId, request)

    /**
     * The cast only widens the type parameter to nullable; generics are erased, so nothing is
     * checked or converted at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeNotificationCounter(): LiveData<NotificationCounter?> =
        local.observeNotificationCounter() as LiveData<NotificationCounter?>
}
