/*
 * Exposes a post's notification list and its unread-notification counter to the UI as LiveData.
 * The counter is relayed from the counter use case's observable through a MediatorLiveData source,
 * so values flow only while the mediator itself has active observers. readNotifications loads the
 * list for the base class's currentPostId and posts it. onNotificationClicked only marks a
 * notification read and leaves both LiveData fields untouched. Both requests are wrapped in the
 * base class's execute.
 */
package landaZo.core.presentation.flow.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.Notification
import landaZo.core.domain.model.NotificationCounter
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetNotificationsUseCase
import landaZo.core.domain.usecase.MarkNotificationAsReadUseCase
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase
import landaZo.core.presentation.base.BaseViewModel
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider

internal class NotificationsViewModel @Inject constructor(
    sharedPreferencesProvider: SharedPreferencesProvider,
    authorizationRepository: AuthorizationRepository,
    dispatchers: DispatchersProvider,
    getConfigUseCase: GetConfigUseCase,
    resourceProvider: ResourceProvider,
    observeNotificationCounterUseCase: ObserveNotificationCounterUseCase,
    getNotificationsUseCase: GetNotificationsUseCase,
    markNotificationAsReadUseCase: MarkNotificationAsReadUseCase
) :
    BaseViewModel(
        sharedPreferencesProvider,
        authorizationRepository,
        dispatchers,
        getConfigUseCase,
        resourceProvider
    ) {

    private val notificationsUseCase = getNotificationsUseCase
    private val markAsReadUseCase = markNotificationAsReadUseCase

    private val notificationListData = MutableLiveData<List<Notification>>()
    /**
     * The mediator's only source is the use case observable; each emission is re-posted as a
     * NotificationCounter.
     */
    private val notificationCounterData = MediatorLiveData<NotificationCounter>().apply {
        addSource(
            observeNotificationCounterUseCase.observable,
            NotificationCounterObserver(this)
        )
    }

    val notificationCounterLiveData: LiveData<NotificationCounter>
        get() = notificationCounterData

    val notificationListLiveData: LiveData<List<Notification>>
        get() = notificationListData

    fun onNotificationClicked(notification: Notification) {
        execute {
            // The call's return value is discarded, so the list and counter are not updated from
            // here.
            markAsReadUseCase.execute(
                MarkNotificationAsReadUseCase.InParam(
                    currentPostId,
                    notification.entityId,
                    notification.type
                )
            )
        }
    }

    fun readNotifications() {
        execute {
            // postValue may be called from any thread, and observers receive the value later on
            // the main thread.
            notificationListData.postValue(
                notificationsUseCase.execute(
                    GetNotificationsUseCase.InParams(
                        currentPostId
                    )
                )
            )
        }
    }

    /**
     * T is left open so the observer fits the source's type; each value is cast back to
     * NotificationCounter, and null is passed on as null.
     */
    private class NotificationCounterObserver<T>(private val data: MediatorLiveData<NotificationCounter>) : Observer<T?> {

        override fun onChanged(result: T?) {
            data.postValue(result as NotificationCounter?)
        }
    }
}
