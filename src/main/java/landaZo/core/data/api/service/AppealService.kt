/*
 * Retrofit endpoints in which every call sends the post id in the x-post-id header and returns a
 * Response. A non-2xx status therefore arrives as a value that the caller must check, not as a
 * thrown exception.
 */
package landaZo.core.data.api.service

import landaZo.core.data.remote.model.requests.AppealRequest
import landaZo.core.data.remote.model.responses.AppealOptionsResponse
import landaZo.core.data.remote.model.responses.EligibleToAppealResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Appeals against a rejected comment: whether one may appeal, the reasons, the appeal itself. */
internal interface AppealService {

    @GET("conversation/appeal/options")
    suspend fun getAppealOptions(@Header("x-post-id") postId: String): Response<AppealOptionsResponse>

    /**
     * The message id fills the path segment, for example conversation/appeal/eligible/m1 for the
     * id m1.
     */
    @GET("conversation/appeal/eligible/{messageId}")
    suspend fun isEligibleToAppeal(
        @Header("x-post-id") postId: String,
        @Path("messageId") messageId: String
    ): Response<EligibleToAppealResponse>

    /**
     * Response<Unit> means only the status matters, since no body is read.
     */
    @POST("conversation/appeal")
    suspend fun postCommentAppeal(
        @Header("x-post-id") postId: String,
        @Body appealRequest: AppealRequest
    ): Response<Unit>
}
