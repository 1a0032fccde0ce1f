/*
 * Retrofit endpoints that post analytics to the server, either a batch of events or one error
 * event, each call tagged with the x-post-id header.
 */
package landaZo.core.data.api.service

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import landaZo.core.data.remote.model.analytics.AnalyticsRequest
import landaZo.core.domain.model.ErrorEvent

internal interface AnalyticsService {

    @POST("/events/batch")
    suspend fun sendEventsBatchAsync(@Header("x-post-id") postId: String, @Body body: AnalyticsRequest)

    @POST("/events/error")
    suspend fun sendErrorEventAsync(@Header("x-post-id") postId: String, @Body body: ErrorEvent)
}
