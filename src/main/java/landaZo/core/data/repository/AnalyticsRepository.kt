/*
 * Connects analytics events to a local cache and to the remote sender. removeLocalEventsFromCache
 * takes an explicit list, so a caller can drop exactly the batch it read with getLocalEvents and
 * sent with sendEvents.
 */
package landaZo.core.data.repository

import landaZo.core.data.local.AnalyticsLocalDataSource
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.ErrorEvent
import javax.inject.Inject

internal class AnalyticsRepository
    @Inject
    constructor(
        analyticsRemoteDataSource: AnalyticsRemoteDataSource,
        analyticsLocalDataSource: AnalyticsLocalDataSource
    ) {
        private val remoteDataSource = analyticsRemoteDataSource
        private val localDataSource = analyticsLocalDataSource

        fun getLocalEvents(): List<AnalyticEvent> {
            return localDataSource.getEvents()
        }

        fun removeLocalEventsFromCache(events: List<AnalyticEvent>) {
            localDataSource.clearEvents(events)
        }

        fun saveLocally(event: AnalyticEvent) {
            localDataSource.saveEvent(event)
        }

        suspend fun sendEvents(
            postId: String,
            events: List<AnalyticEvent>
        ): LandaZoResponse<Unit> {
            // The remote result is passed back so the caller can decide whether to remove the sent
            // events from the cache.
            return remoteDataSource.sendEventsBatch(postId, events)
        }

        suspend fun sendErrorEvent(postId: String, errorEvent: ErrorEvent) {
            // Unlike sendEvents, the remote result is discarded, so the caller gets no indication
            // of failure.
            remoteDataSource.sendErrorEvent(postId, errorEvent)
        }
    }
