/*
 * Serves the app config, fetched remotely and cached locally, and uses ConfigValidationTimeHandler
 * to judge freshness. A successful fetch first sets the handler's validity window from the fetched
 * config and then stores the config. A local read returns the cached config only while that
 * window, counted from the config's lastRefreshedTime, has not passed.
 */
package landaZo.core.data.repository

import javax.inject.Inject
import landaZo.core.data.cache.datasource.ConfigLocalDataSource
import landaZo.core.data.remote.datasource.ConfigRemoteDataSource
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.logger.OWLogger

internal class ConfigRepository @Inject constructor(
    val localDataSource: ConfigLocalDataSource,
    val remoteDataSource: ConfigRemoteDataSource,
    val configValidationTimeHandler: ConfigValidationTimeHandler,
) {
    suspend fun fetchConfigRemotely(
        spotId: String,
        postId: String,
    ): LandaZoResponse<Config> {
        return when (val response = remoteDataSource.getConfig(spotId, postId)) {
            is LandaZoResponse.Success -> {
                // A missing mobileSdk section or value resets the window to the 30-minute default.
                configValidationTimeHandler.updateConfigValidationTimeSeconds(
                    response.data.mobileSdk?.configValidationTimeSeconds
                )
                localDataSource.saveConfigLocally(response.data)
                LandaZoResponse.Success(response.data)
            }
            is LandaZoResponse.Error -> {
                // The error is logged, then passed on as a new Error carrying the same throwable.
                OWLogger.e(
                    "Error fetching remote config - ${response.error.message}",
                    throwable = response.error
                )
                LandaZoResponse.Error(response.error)
            }
        }
    }

    fun getConfigLocally(): Config? {
        val localConfig = localDataSource.getLocalConfig()
        localConfig?.let {
            // With the default 1,800 s window and lastRefreshedTime of 1,000,000 ms, the config is
            // valid until the clock passes 2,800,000 ms. After that the method returns null, as it
            // does when nothing is cached.
            return if (configValidationTimeHandler.isDataValid(it.lastRefreshedTime)) {
                it
            } else {
                null
            }
        }
        return null
    }

    fun removeConfig() {
        localDataSource.removeConfig()
    }
}
