/*
 * Retrofit endpoints that both send the post id in the x-post-id header.
 */
package landaZo.core.data.api.service

import landaZo.core.data.remote.model.AbDataRemote
import landaZo.core.data.remote.model.AdConfigRemote
import landaZo.core.data.remote.model.AdConfigRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The spot's ad setup and the user's A/B test groups. */
internal interface AdService {

    /**
     * The reply is wrapped in Response, so an HTTP error comes back as a value to inspect rather
     * than being thrown.
     */
    @POST("monetization/config")
    suspend fun getAdsConfigAsync(
        @Header("x-post-id") postId: String,
        @Body adConfigRequest: AdConfigRequest
    ): Response<AdConfigRemote>

    /**
     * The body is returned unwrapped, so a non-2xx status throws an HttpException.
     */
    @GET("user/ab-test-groups")
    suspend fun getAbTestGroupsAsync(@Header("x-post-id") postId: String): AbDataRemote
}
