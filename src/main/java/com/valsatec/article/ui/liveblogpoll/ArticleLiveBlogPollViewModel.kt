/*
 * Polls a live blog article on a timer and counts new posts the reader has not yet acted on.
 * startPolling runs a coroutine that, once per interval, enqueues a WorkManager request and
 * watches its state through the lifecycle owner, calling onPollSuccess when a run finishes.
 * saveArticleContent takes fresh article content and compares its post count and newest post UUID
 * with the baseline from savePollData. Any increase is added to a running total published on
 * newUpdatesCount. timeElapsed survives stopPolling, so a later startPolling continues toward the
 * same pollDuration.
 */
package com.valsatec.article.ui.liveblogpoll

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.valsatec.article.ui.config.ArticleLiveBlogPollConfig
import com.valsatec.article.ui.utils.ViewUtils.logDebug
import com.valsatec.article.ui.viewmodel.Article
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.jetbrains.annotations.VisibleForTesting

internal class ArticleLiveBlogPollViewModel(
    private val workManager: WorkManager,
    private val workRequest: WorkRequest?,
    private val lifecycleOwner: WeakReference<LifecycleOwner?>,
    private val onPollSuccess: () -> Unit,
    private val onPollUpdateButtonClicked: () -> Unit
) : ViewModel() {

    companion object {
        const val POLL_TAG = "POLL_TAG"

        /**
         * One request shared by every instance that passes no workRequest, so all of them enqueue,
         * observe and cancel the same work id; it repeats every 60000 ms and runs only while a
         * network connection is available.
         */
        private val pollWorkRequest =
            PeriodicWorkRequest.Builder(
                ArticleLiveBlogPollTask::class.java,
                60000, TimeUnit.MILLISECONDS
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
    }

    /**
     * Holds the accumulated unclicked count, not the latest difference; as a StateFlow it does not
     * notify collectors when an emitted value equals the current one.
     */
    private val _newUpdatesCount = MutableStateFlow(0)
    val newUpdatesCount: StateFlow<Int> get() = _newUpdatesCount

    /**
     * Milliseconds of the polling schedule counted so far; this class never resets it, which lets
     * a resumed startPolling pick up where stopPolling left off.
     */
    internal var timeElapsed: Long = 0

    private var pollJob: Job? = null

    private var workInfoLiveData: LiveData<*>? = null

    internal var article: Article? = null
        private set

    internal var articlePollData: ArticlePollData? = null
        private set

    @VisibleForTesting
    internal var unClickedUpdatesCount = 0

    internal fun savePollData(articlePollData: ArticlePollData?) {
        logDebug(POLL_TAG, "saving poll data: $articlePollData")
        this.articlePollData = articlePollData
    }

    internal fun startPolling(onResume: Boolean = false) {
        if (onResume) {
            logDebug(POLL_TAG, "onResume: time elapsed: $timeElapsed")
        }
        pollJob = viewModelScope.launch {
            var startTimeForInterval = System.currentTimeMillis()
            // With no config the duration is Int.MAX_VALUE ms, so polling effectively never ends,
            // and the interval defaults to 60000 ms.
            val pollDuration = articlePollData?.pollConfig?.pollDuration ?: Int.MAX_VALUE.toLong()
            val pollingInterval = articlePollData?.pollConfig?.pollingInterval ?: 60000L
            if (timeElapsed >= pollDuration) return@launch

            startPollingTask()

            // Subtracting the time spent in the call keeps runs on a fixed schedule; if the call
            // took longer than the interval, the negative delay returns immediately.
            var interval = System.currentTimeMillis() - startTimeForInterval
            delay(pollingInterval - interval)
            // Poll once per interval until the configured duration has elapsed
            do {
                // Example: with interval 60000 and duration 180000 from zero, runs happen at 0,
                // 60000 and 120000, then timeElapsed reaches 180000 and the loop ends before a
                // fourth run.
                timeElapsed += pollingInterval
                logDebug(POLL_TAG, "timeElapsed: $timeElapsed")
                // Advancing the reference by exactly one interval, rather than reading the clock
                // again, stops lateness from accumulating across iterations.
                startTimeForInterval += pollingInterval
                if (timeElapsed >= pollDuration) return@launch

                startPollingTask()

                interval = System.currentTimeMillis() - startTimeForInterval
                delay(pollingInterval - interval)
            } while (true)
        }
    }

    private fun startPollingTask() {
        val workId = (workRequest ?: pollWorkRequest).id

        // Observation happens only while the weakly held owner still exists, and the previous
        // LiveData's observers are dropped first; the enqueue below happens either way.
        lifecycleOwner.get()?.let { owner ->
            workInfoLiveData?.removeObservers(owner)
            // lastState is fresh for each observer, so the RUNNING then ENQUEUED transition that a
            // periodic request makes after each run is detected only within this observation.
            var lastState: WorkInfo.State? = null
            workManager.getWorkInfoByIdLiveData(workId)
                .also { workInfoLiveData = it }
                .observe(owner, { workInfo ->
                    val runCompleted = workInfo != null && (workInfo.state.isFinished ||
                            (lastState == WorkInfo.State.RUNNING && workInfo.state == WorkInfo.State.ENQUEUED))
                    lastState = workInfo?.state
                    when {
                        runCompleted -> {
                            // timeElapsed is zero only on the first run of a session started from
                            // scratch, so that run does not call onPollSuccess.
                            if (timeElapsed > 0) {
                                onPollSuccess()
                            }
                        }
                    }
                })
        }

        workManager.enqueue(workRequest ?: pollWorkRequest)
    }

    internal fun stopPolling() {
        // Cancels the same id that startPollingTask observes and enqueues, and leaves timeElapsed
        // intact.
        workManager.cancelWorkById((workRequest?.id ?: pollWorkRequest.id))
        pollJob?.cancel()
        logDebug(POLL_TAG, "Polling stopped: timeElapsed: $timeElapsed")
    }

    internal fun saveArticleContent(updatedArticle: Article?) {
        article = updatedArticle
        updatedArticle?.articleContent?.let {
            val newPostCount = it.totalBlogPostCount
            // Nothing is compared or emitted until savePollData has supplied a previous
            // totalPostCount.
            articlePollData?.totalPostCount?.let { previousPostCount ->
                val countDiff = newPostCount - previousPostCount
                val dataChanged = article?.articleContent?.mostRecentPostUUID != articlePollData?.mostRecentPostUUID
                // Both conditions are required: 12 posts against a baseline of 10 with a different
                // newest UUID emits 2 and moves the baseline to 12; an unchanged UUID or a count
                // not above 10 emits 0 and keeps the baseline.
                if (countDiff > 0 && dataChanged) {
                    logDebug(POLL_TAG, "data change | newPostCount: $newPostCount | previousPostCount: $previousPostCount")
                    articlePollData = articlePollData?.copy(
                        totalPostCount = newPostCount,
                        mostRecentPostUUID = article?.articleContent?.mostRecentPostUUID
                    )
                    emitUpdates(countDiff)
                } else {
                    emitUpdates(0)
                    logDebug(POLL_TAG, "No new data change | ${articlePollData?.mostRecentPostUUID} | ${it.mostRecentPostUUID}" +
                            " ${articlePollData?.totalPostCount} | $newPostCount")
                }
            }
        }
    }

    /**
     * Adds count to the running total and publishes the total, so passing 0 re-publishes the
     * current value; the emission runs in a coroutine launched on viewModelScope rather than
     * inline.
     */
    internal fun emitUpdates(count: Int) {
        logDebug(POLL_TAG, "unClickedUpdatesCount: $unClickedUpdatesCount")

        unClickedUpdatesCount += count

        viewModelScope.launch {
            _newUpdatesCount.emit(unClickedUpdatesCount)
        }
    }

    /**
     * Passes 0, so the published total is re-sent unchanged rather than cleared.
     */
    internal fun dismissUpdateButton() {
        emitUpdates(0)
    }

    override fun onCleared() {
        super.onCleared()
        stopPolling()
    }

    /**
     * Clears the counter without emitting, so newUpdatesCount keeps its last value until the next
     * emitUpdates publishes a total counted from zero.
     */
    internal fun onPollUpdateButtonClicked() {
        unClickedUpdatesCount = 0
        onPollUpdateButtonClicked.invoke()
    }

    internal fun resetUnClickedUpdatesCount() {
        unClickedUpdatesCount = 0
    }

    class ArticleLiveBlogPollTask(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams) {
        /**
         * The worker fetches nothing itself and only returns success; the state changes of its
         * runs are what startPollingTask observes.
         */
        override suspend fun doWork(): Result {
            return try {
                logDebug(POLL_TAG, "Polling success in task class")
                Result.success()
            } catch (e: Exception) {
                logDebug(POLL_TAG, "Polling failed in task class with exception: $e")
                Result.failure()
            }
        }
    }

    /**
     * The baseline for change detection: the newest post UUID and total post count last accepted,
     * plus the config that supplies duration and interval.
     */
    data class ArticlePollData(
        val mostRecentPostUUID: String?,
        val totalPostCount: Int?,
        val pollConfig: ArticleLiveBlogPollConfig?
    )
}
