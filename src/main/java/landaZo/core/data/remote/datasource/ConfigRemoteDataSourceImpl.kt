/*
 * Loads a spot's config for a post from the authorization service and turns each outcome into a
 * LandaZoResponse. getConfig decides how many times to call callGetConfig, which makes one
 * request. A successful response has its body mapped to a domain Config. Any other status becomes
 * an Error, and a thrown exception is handed to debugHandlingException.
 */
package landaZo.core.data.remote.datasource

import android.os.Build
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.delay
import javax.inject.Inject
import landaZo.common.exceptions.SPServerErrorException
import landaZo.core.data.api.service.AuthorizationService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.config.ConfigDataSourceContract
import landaZo.core.domain.model.config.Config

/**
 * Fetches spot config from server using retrofit.
 */
internal class ConfigRemoteDataSourceImpl @Inject constructor(private val authorizationService: AuthorizationService) :
    ConfigDataSourceContract.Remote {

    override suspend fun getConfig(
        spotId: String,
        postId: String
    ): LandaZoResponse<Config> {

        // Below API 26 the config is requested once, with no retry or delay.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            callGetConfig(spotId, postId)
        }
        else {
            val defaultDelayMs = 1000L
            var delayMs = defaultDelayMs
            val maxDelayMs = 2000L
            val maxAttempts = 2

            // Each Error waits and then retries. Any other result leaves getConfig at once through
            // the non-local return from the inline repeat lambda.
            repeat(maxAttempts) {
                val result = callGetConfig(spotId, postId)
                when (result) {
                    is LandaZoResponse.Error -> {
                        delay(delayMs)
                        // The delay doubles but is capped at 2000 ms. After the first failure,
                        // 1000 becomes 2000. After the second, 4000 is cut to 2000. So the waits
                        // are 1000 ms and then 2000 ms.
                        delayMs = (delayMs * 2.0).toLong().coerceAtMost(maxDelayMs)
                    }
                    else -> return result
                }
            }

            // This is the third and last attempt after two Errors, and its result is returned
            // whatever it is.
            callGetConfig(spotId, postId)
        }
    }

    private suspend fun callGetConfig(spotId: String, postId: String): LandaZoResponse<Config> = try {
        val response = authorizationService.getConfig(spotId, postId).await()
        if (response.isSuccessful) {
            LandaZoResponse.Success(RemoteMapper.ConfigMapper.toDomain(response.body()!!))
        } else {
            // A non-2xx status keeps the code, message and error body for the caller.
            LandaZoResponse.Error(
                SPServerErrorException(
                    errorCode = response.code(),
                    errorMessage = response.message(),
                    errorResponse = response.errorBody()
                )
            )
        }
    } catch (ex: Exception) {
        debugHandlingException(ex)
    }
}
