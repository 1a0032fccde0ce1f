/*
 * Retrofit endpoints in which both calls send the post id header and return bare bodies.
 */
package landaZo.core.data.api.service

import landaZo.core.data.remote.model.NotificationsRemote
import landaZo.core.data.remote.model.requests.MarkAsReadNotoficationRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The reader's notifications (replies to the reader's comments) and their read marks. */
internal interface NotificationsService {

    /**
     * A non-2xx status throws an HttpException.
     */
    @GET("notifications")
    suspend fun getNotifications(@Header("x-post-id") postId: String): NotificationsRemote

    /**
     * No return type is declared, so success means only that no exception was thrown.
     */
    @POST("notifications/mark-as-read")
    suspend fun markNotificationAsRead(@Header("x-post-id") postId: String, @Body request: MarkAsReadNotoficationRequest)
}
