/*
 * Sends analytics events for a post. The two methods report failure differently. Error events have
 * no catch, so their exceptions reach the caller. Regular events turn any exception into an Error
 * result.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.common.model.Event
import landaZo.core.data.api.service.AnalyticsService
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.datasource.AnalyticsRemoteDataSource
import landaZo.core.domain.model.ErrorEvent

internal class AnalyticsRemoteDataSourceImpl @Inject constructor(
    private val analyticsService: AnalyticsService
) : AnalyticsRemoteDataSource {

    override suspend fun sendAnalyticsErrorEvent(postId: String, eventRequest: ErrorEvent) {
        // No catch is present, so a failed send throws to the caller instead of returning a
        // result.
        analyticsService.sendErrorEventAsync(postId, eventRequest).await()
    }

    override suspend fun sendAnalyticsEvent(
        postId: String,
        eventRequest: Event
    ): LandaZoResponse<Unit> {
        return try {
            analyticsService.sendEventAsync(postId, eventRequest).await()
            LandaZoResponse.Success(Unit)
        } catch (e: Exception) {
            // Wraps the raw exception directly, without passing it through debugHandlingException.
            LandaZoResponse.Error(e)
        }
    }
}
