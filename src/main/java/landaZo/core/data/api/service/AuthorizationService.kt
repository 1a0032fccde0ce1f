/*
 * Retrofit endpoints for the user session: reading user data, logging out, refreshing the token,
 * and the SSO start and complete calls. Every call is a POST that carries the x-post-id header,
 * and only the SSO calls send a JSON body.
 */
package landaZo.core.data.api.service

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import landaZo.core.data.remote.model.UserRemote
import landaZo.core.data.remote.model.requests.CompleteSSORequest
import landaZo.core.data.remote.model.requests.StartSSORequest
import landaZo.core.data.remote.model.responses.CompleteSSORemote
import landaZo.core.data.remote.model.responses.StartSSORemote

internal interface AuthorizationService {

    @POST("user/data")
    suspend fun getUserAsync(@Header("x-post-id") postId: String): UserRemote

    @POST("user/logout")
    suspend fun logoutAsync(@Header("x-post-id") postId: String)

    /**
     * The refresh returns a whole UserRemote, the same type getUserAsync yields, so callers get
     * the updated user in one response.
     */
    @POST("user/refresh-token")
    suspend fun refreshUserTokenAsync(@Header("x-post-id") postId: String): UserRemote

    @POST("user/sso/complete")
    suspend fun completeSSOAsync(
        @Header("x-post-id") postId: String,
        @Body completeSSORequest: CompleteSSORequest
    ): CompleteSSORemote

    @POST("user/sso/start")
    suspend fun startSSOAsync(
        @Header("x-post-id") postId: String,
        @Body startSSORequest: StartSSORequest
    ): StartSSORemote
}
