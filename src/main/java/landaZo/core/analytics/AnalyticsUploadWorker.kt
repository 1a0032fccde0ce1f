/*
 * Uploads the locally stored analytics events for the post id passed in its input data. It first
 * initializes the SDK's dependency graph on the main thread, then sends the events through the SDK
 * manager's repository. On success it clears that batch from the local cache. Any error response
 * or thrown exception goes through one path that either retries or gives up, depending on the
 * attempt count.
 */
package landaZo.core.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.utils.logger.OWLogger

internal class AnalyticsUploadWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val EXTRA_DATA = "landaZo.core.analytics.events"
        const val EXTRA_POST_ID = "landaZo.core.analytics.events.postId"
        const val WORKER_TAG = "landaZo.core.analytics.worker"
    }

    override suspend fun doWork(): Result = try {
        val postId = inputData.getString(EXTRA_POST_ID) ?: ""
        withContext(Dispatchers.Main) {
            LandaZoSdkManager.instance
                .initDagger(appContext)
        }
        LandaZoSdkManager.instance
            .analyticsRepository.run {
                val events = getLocalEvents()
                // Having nothing to send, or no post id, counts as success, so the job ends
                // without a retry.
                if (events.isEmpty() || postId.isEmpty()) {
                    Result.success()
                } else {
                    when (val response = sendEvents(postId, events)) {
                        is LandaZoResponse.Success -> {
                            // The local store is cleared only after the server has accepted the
                            // batch.
                            removeLocalEventsFromCache(events)
                            OWLogger.d("Events upload finished successfully.")
                            Result.success()
                        }
                        is LandaZoResponse.Error -> {
                            handleFailure(response.error)
                        }
                    }
                }
            }
    } catch (e: Exception) {
        handleFailure(e)
    }

    fun handleFailure(e: Throwable) = run {
        OWLogger.e(throwable = e, message = "Event upload failed. It will retry.")
        // runAttemptCount starts at 0, so failures on attempts 0, 1 and 2 retry, and a fourth
        // failure ends the job.
        if (runAttemptCount < 3) Result.retry()
        else Result.failure()
    }
}
