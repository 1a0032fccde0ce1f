/*
 * Loads the configuration for a spot and post, retrying failed attempts with growing pauses.
 * callGetConfig makes one request and turns every outcome into a LandaZoResponse. getConfig loops
 * over it and returns at once on success or on an SdkDisabledException error.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject

import kotlin.ranges.coerceAtMost

import kotlinx.coroutines.delay

import landaZo.common.internal.exceptions.SPServerErrorException
import landaZo.core.data.api.service.ConfigService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.LandaZoBaseDataSource
import landaZo.core.domain.exceptions.SdkDisabledException
import landaZo.core.domain.model.config.Config

internal class ConfigRemoteDataSource @Inject constructor(
    private val configService: ConfigService,
) : LandaZoBaseDataSource {

    /**
     * A non-2xx reply becomes an SPServerErrorException carrying its code, message and error body.
     * Any thrown exception goes to debugHandlingException, including one raised when a 2xx reply
     * has no body.
     */
    private suspend fun callGetConfig(spotId: String, postId: String): LandaZoResponse<Config> {
        try {
            val res = configService.getConfigAsync(spotId, postId)
            if (res.isSuccessful) {
                val config = RemoteMapper.ConfigMapper.toDomain(res.body()!!)
                return LandaZoResponse.Success(config)
            } else {
                return LandaZoResponse.Error(
                    SPServerErrorException(
                        statusCode = res.code(),
                        errorMessage = res.message(),
                        responseBody = res.errorBody()
                    )
                )
            }
        } catch (e: Exception) {
            return debugHandlingException(e)
        }
    }

    suspend fun getConfig(spotId: String, postId: String): LandaZoResponse<Config> {
        var retryCount = 0
        var delayMs : Long = 1000
        val maxDelayMs : Long = 2000
        val maxRetry : Int = 2
        // Worked timing: the first failure waits 1000 ms and the second waits 2000 ms, because
        // doubling is capped at maxDelayMs. The final call below then runs, so there are at most
        // three requests in all.
        while (retryCount < maxRetry) {
            val response = callGetConfig(spotId, postId)
            if (response is LandaZoResponse.Error && response.error !is SdkDisabledException) {
                delay(delayMs)
                delayMs = (delayMs * 2.0).toLong().coerceAtMost(maxDelayMs)
                retryCount++
            } else {
                return response
            }
        }
        // Retries used up: make one final attempt and return its result
        return callGetConfig(spotId, postId)
    }
}
