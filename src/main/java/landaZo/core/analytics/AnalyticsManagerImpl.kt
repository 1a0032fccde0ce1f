/*
 * Buffers each analytics event locally and, once enough are pending, schedules a one-time
 * background upload through WorkManager. Every call saves the event first. Scheduling happens only
 * when at least ten events are stored and the earlier upload job, tracked by id in preferences, is
 * missing or finished. The new job's id is written to preferences before it is enqueued, so the
 * next call can look up its state.
 */
package landaZo.core.analytics

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.repository.AnalyticsRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.utils.logger.OWLogger

internal class AnalyticsManagerImpl @Inject constructor(
    private val context: Context,
    private val analyticsRepository: AnalyticsRepository,
    private val preferencesProvider: SharedPreferencesProvider
) : AnalyticsManager {

    companion object {
        /**
         * With 9 events stored after saving, the call returns early; the 10th event leads on to
         * scheduling.
         */
        private const val PENDING_EVENTS_COUNT = 10
        private const val MIN_BACKOFF_MILLIS = 10_000L
        private const val WORKER_TAG = "landaZo.core.analytics.worker"
    }

    override suspend fun trySendEvent(
        postId: String,
        event: AnalyticEvent
    ) {
        analyticsRepository.saveLocally(event)
        if (analyticsRepository.getLocalEvents().size < PENDING_EVENTS_COUNT) {
            return
        }

        val workerUUID = preferencesProvider.getEventWorkerUUID()
        if (workerUUID.isNotEmpty()) {
            val uuid = UUID.fromString(workerUUID)
            // Blocks on the future until WorkManager returns the job info. A null info or a
            // finished state lets a new request go ahead.
            val status = WorkManager.getInstance(context).getWorkInfoById(uuid).get()?.state
            OWLogger.d("Event upload state: $status")
            if (status?.isFinished == false) {
                return
            }
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val data = workDataOf(
            AnalyticsUploadWorker.EXTRA_POST_ID to postId
        )

        val workRequest = OneTimeWorkRequest.Builder(AnalyticsUploadWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .build()

        val newUuid = workRequest.id.toString()
        preferencesProvider.saveEventWorkerUUID(newUuid)
        val operation = WorkManager.getInstance(context)
            .enqueueUniqueWork(
                WORKER_TAG,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        // Writes a debug log once the enqueue operation's result future completes.
        operation.result.addListener(WorkEnqueueLogger(), DirectExecutor())
    }
}
