/*
 * Fetches the config for a spot and post, both placed in the URL path, and returns Response so
 * callers can check the HTTP status.
 */
package landaZo.core.data.api.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import landaZo.core.data.remote.model.config.ConfigRemote

internal interface ConfigService {
    @GET("config/get/{spotId}/{postId}")
    suspend fun getConfigAsync(@Path("spotId") spotId: String, @Path("postId") postId: String): Response<ConfigRemote>
}
