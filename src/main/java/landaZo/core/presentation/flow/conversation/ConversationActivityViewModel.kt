/*
 * Drives the conversation screen's surrounding chrome: it tells the view whether to show or hide
 * the notification view, relays the notification counter stream, and styles the navigation title.
 * Neither the show event nor the hide event has a value until loadInitialState runs, and each run
 * posts exactly one of them. The counter is relayed through a MediatorLiveData, which only listens
 * to its source while notificationCounterLiveData has an active observer, so counter updates reach
 * the screen only while it observes.
 */
package landaZo.core.presentation.flow.conversation

import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import landaZo.common.api.model.CustomizableViewType
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.NotificationCounter
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.domain.usecase.CustomizeViewUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.NotificationFeatureAvailabilityUseCase
import landaZo.core.domain.usecase.ObserveNotificationCounterUseCase
import landaZo.core.presentation.base.BaseViewModel
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.coroutine.DispatchersProvider

internal class ConversationActivityViewModel @Inject constructor(
    observeNotificationCounterUseCase: ObserveNotificationCounterUseCase,
    private val notificationFeatureAvailabilityUseCase: NotificationFeatureAvailabilityUseCase,
    private val customizeViewUseCase: CustomizeViewUseCase,
    sharedPreferencesProvider: SharedPreferencesProvider,
    authorizationRepository: AuthorizationRepository,
    dispatchers: DispatchersProvider,
    resourceProvider: ResourceProvider,
    getConfigUseCase: GetConfigUseCase
) : BaseViewModel(
    sharedPreferencesProvider,
    authorizationRepository,
    dispatchers,
    getConfigUseCase,
    resourceProvider
) {
    /**
     * Both events carry only Unit, so observers react to the emission itself; because LiveData
     * keeps its last value, an observer that subscribes again receives the latest event again.
     */
    private val showNotificationViewEvent = MutableLiveData<Unit>()
    val showNotificationViewLiveData: LiveData<Unit> = showNotificationViewEvent
    private val hideNotificationViewEvent = MutableLiveData<Unit>()
    val hideNotificationViewLiveData: LiveData<Unit> = hideNotificationViewEvent
    /**
     * Every value from the use case's observable is pushed into this mediator by the forwarder
     * below; because it uses postValue, several quick updates may be merged and only the latest
     * counter delivered.
     */
    private val notificationCounter = MediatorLiveData<NotificationCounter>().apply {
        addSource(
            observeNotificationCounterUseCase.observable,
            NotificationCounterForwarder<NotificationCounter>(this)
        )
    }

    val notificationCounterLiveData: LiveData<NotificationCounter>
        get() = notificationCounter

    fun customizeNavigationTitleTextView(textView: TextView, isDarkModeEnabled: Boolean) {
        customizeViewUseCase.customizeView(CustomizableViewType.NAVIGATION_TITLE_TEXT_VIEW, textView, isDarkModeEnabled)
    }

    /**
     * Runs the feature check inside the base class's execute and posts the result, so it can be
     * delivered from whichever thread execute uses.
     */
    fun loadInitialState() {
        execute {
            // Exactly one branch fires per call: an enabled feature emits on the show event,
            // otherwise on the hide event, so the view should observe both.
            if (notificationFeatureAvailabilityUseCase.isNotificationFeatureEnabled()) {
                showNotificationViewEvent.postValue(Unit)
            } else {
                hideNotificationViewEvent.postValue(Unit)
            }
        }
    }

    /**
     * Observer that casts each incoming value to NotificationCounter and posts it to the mediator
     * it was given.
     */
    private class NotificationCounterForwarder<T>(
        private val liveData: MediatorLiveData<NotificationCounter>
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            // A null value passes through the nullable cast and is posted as null.
            val counter = value as NotificationCounter?
            liveData.postValue(counter)
        }
    }
}
