/*
 * Polls realtime data for one post on a repeating PeriodicTask and shares each result through a
 * StateFlow and through callbacks to subscribed view models. getRealtimeData fetches, then
 * onRealtimeDataReceived or onError notifies subscribers and passes the next delay to the task's
 * callback. Successes move serverTime and fetchInterval forward, while errors add to
 * failedAttempts. stop cancels the task, clears the count and resets the flow to null.
 */
package landaZo.core.utils

import java.util.Date
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.PeriodicTask
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealtimeData
import landaZo.core.domain.usecase.RealtimeUseCase
import landaZo.core.presentation.base.BaseConversationViewModel

@Singleton
internal class RealtimeDataService @Inject constructor(
    private val realtimeUseCase: RealtimeUseCase,
    private val sharedPreferencesProvider: SharedPreferencesProvider
) {

    private var periodicTask: PeriodicTask<RealtimeData>? = null
    private var realTimeAvailability: RealTimeAvailability? = null
    private val mutableDataFlow = MutableStateFlow<RealtimeData?>(null)
    private val dataFlow = mutableDataFlow.asStateFlow()
    private val scope = CoroutineScope(Dispatchers.Main)

    private var fetchInterval = 10L
    private val failedAttempts = AtomicInteger(0)
    /**
     * Starts at the device clock; after the first reply it holds the server's time, which is sent
     * with each request.
     */
    private var serverTime: Long = Date(System.currentTimeMillis()).time
    private var postId: String = ""
    private val subscribers = arrayListOf<BaseConversationViewModel<*>>()

    fun getData() = dataFlow

    private fun getRealtimeData(): RealtimeData {
        // Once three failures have been counted, each poll throws here without calling the use
        // case, and only stop resets the count.
        if (failedAttempts.get() >= NUMBER_OF_FAILED_ATTEMPTS_TO_STOP_REQUESTS) {
            throw RuntimeException("After failed $NUMBER_OF_FAILED_ATTEMPTS_TO_STOP_REQUESTS attempts we should stop to send requests.")
        }

        // runBlocking waits for the suspending use case, so the fetch step can return its result
        // directly.
        return runBlocking {
            realtimeUseCase.execute(
                RealtimeUseCase.InParams(
                    postId,
                    sharedPreferencesProvider.getConversationId(postId),
                    serverTime,
                    realTimeAvailability
                )
            ).realtimeData
        }
    }

    private fun onError(e: Throwable, function: (Long) -> Future<*>?) {
        failedAttempts.incrementAndGet()
        function(fetchInterval)
        subscribers.forEach { subscriber -> subscriber.updateTypingViewStateDataFromRealtimeService() }
    }

    private fun onRealtimeDataReceived(data: RealtimeData, function: (Long) -> Future<*>?) {
        subscribers
            .forEach { subscriber -> subscriber.updateRealtimeDataFromRealtimeService() }
        // The flow is updated in a coroutine launched on the main dispatcher, so subscribers are
        // told before the new value is emitted.
        scope.launch {
            mutableDataFlow.emit(data)
        }
        serverTime = data.serverTime
        // The next poll is scheduled relative to the server's clock
        fetchInterval = data.nextFetchTime - serverTime
        // For serverTime 1000 and nextFetchTime 1015, the next poll is requested after 15.
        function(fetchInterval)
    }

    fun stop() {
        periodicTask?.cancel()
        periodicTask = null
        failedAttempts.set(0)
        scope.launch {
            mutableDataFlow.emit(null)
        }
    }

    fun addSubscriber(viewModel: BaseConversationViewModel<*>): Boolean {
        if (subscribers.contains(viewModel))
            return false

        subscribers.add(viewModel)
        return true
    }

    fun handleOnApplicationResume() {
        if (postId.isEmpty()) return
        if (subscribers.isNotEmpty()) {
            // Restarts with no initial delay for the post kept from before stop; if a task is
            // still running, start's guard makes this do nothing.
            start(postId, 0, realTimeAvailability, subscribers.first())
        }
    }

    fun handleOnApplicationStop() {
        stop()
    }

    fun removeSubscriber(viewModel: BaseConversationViewModel<*>) {
        if (!subscribers.contains(viewModel))
            return

        subscribers.remove(viewModel)
        // Polling ends when the last subscriber leaves; postId is kept, but resume does nothing
        // while there are no subscribers.
        if (subscribers.isEmpty()) {
            stop()
        }
    }

    fun start(
        postId: String,
        initialDelay: Long,
        realTimeAvailabilityFlags: RealTimeAvailability?,
        subscriber: BaseConversationViewModel<*>
    ) {
        // A running task for the same post with an already registered subscriber means nothing
        // needs restarting.
        if (periodicTask != null &&
            this.postId == postId &&
            subscribers.contains(subscriber)
        ) {
            return
        }

        stop()

        // This is true whether the subscriber was just added or was already registered, so polling
        // always restarts for the given post.
        if (addSubscriber(subscriber) || subscribers.contains(subscriber)) {
            this.postId = postId
            this.realTimeAvailability = realTimeAvailabilityFlags
            periodicTask = PeriodicTask<RealtimeData>(initialDelay, fetchInterval, TimeUnit.SECONDS).also {
                it.start(this::getRealtimeData, this::onRealtimeDataReceived, this::onError)
            }
        }
    }

    companion object {
        private const val NUMBER_OF_FAILED_ATTEMPTS_TO_STOP_REQUESTS = 3
    }
}
