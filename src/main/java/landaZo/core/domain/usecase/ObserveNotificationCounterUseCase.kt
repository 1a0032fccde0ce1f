/*
 * Exposes the repository's notification-counter LiveData for observers; the getter calls the
 * repository on every read, and the emitted counter may be null.
 */
package landaZo.core.domain.usecase

import androidx.lifecycle.LiveData
import landaZo.core.domain.model.NotificationCounter
import landaZo.core.domain.repository.NotificationsRepository
import javax.inject.Inject

internal class ObserveNotificationCounterUseCase @Inject constructor(
    private val notificationsRepository: NotificationsRepository
) {

    val observable: LiveData<NotificationCounter?> get() = notificationsRepository.observeNotificationCounter()
}
