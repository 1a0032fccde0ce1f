/*
 * Sends analytics to the server: event batches go out wrapped in one request and report their
 * outcome as a LandaZoResponse, while single error events are sent bare.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.core.data.api.service.AnalyticsService
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.remote.model.analytics.AnalyticsRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.ErrorEvent

internal class AnalyticsRemoteDataSource @Inject constructor(
        private val analyticsService: AnalyticsService
) {
    suspend fun sendEventsBatch(postId: String, events: List<AnalyticEvent>): LandaZoResponse<Unit> {
        return try {
            analyticsService.sendEventsBatchAsync(postId, AnalyticsRequest(events))
            // Success carries Unit; the service's reply is not read.
            LandaZoResponse.Success(Unit)
        } catch (exception: Exception) {
            // Errors go straight into Error without debugHandlingException, since this class does
            // not extend LandaZoBaseDataSource.
            LandaZoResponse.Error(exception)
        }
    }

    // Failures reach the caller (SendErrorEventUseCase swallows them).
    suspend fun sendErrorEvent(postId: String, errorEvent: ErrorEvent) {
        analyticsService.sendErrorEventAsync(postId, errorEvent)
    }
}
