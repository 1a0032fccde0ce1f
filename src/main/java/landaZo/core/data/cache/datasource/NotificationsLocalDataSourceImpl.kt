/*
 * Exposes the notification counter as LiveData and passes each update to it through postValue.
 */
package landaZo.core.data.cache.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import landaZo.core.data.source.notifications.NotificationsDataSourceContract
import landaZo.core.domain.model.NotificationCounter

internal class NotificationsLocalDataSourceImpl : NotificationsDataSourceContract.Local {
    private val notificationCounterLiveData = MutableLiveData<NotificationCounter>()

    /**
     * Seeds the LiveData with a fixed counter, so observers get that value before any real update.
     * Because it is posted, it arrives asynchronously on the main thread.
     */
    init {
        notificationCounterLiveData.postValue(
            NotificationCounter(
                "10",
                true
            )
        )
    }

    override fun observeNotificationCounter(): LiveData<NotificationCounter> {
        return notificationCounterLiveData
    }

    override fun updateNotificationCounter(notificationCounter: NotificationCounter) {
        notificationCounterLiveData.postValue(notificationCounter)
    }
}
