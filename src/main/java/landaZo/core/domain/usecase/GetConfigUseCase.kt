/*
 * Supplies the SDK config to callers. When no config is held locally, it fetches one remotely,
 * enables the SDK and, for monetized configs, also requests ad and A/B group data. A mutex makes
 * `getConfig` calls run one at a time. Each successful `getConfig` applies the crash-tool flag and
 * then runs the user use case, whose error replaces the config result.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AbTestGroupRepository
import landaZo.core.data.repository.AdsRepository
import landaZo.core.data.repository.ConfigRepository
import landaZo.core.data.repository.SdkStateRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.exceptions.SdkNotInitializedException
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.logger.OWLogger

@Singleton
internal class GetConfigUseCase @Inject constructor(
    private val configRepository: ConfigRepository,
    private val adsRepository: AdsRepository,
    private val abTestGroupRepository: AbTestGroupRepository,
    private val sdkStateRepository: SdkStateRepository,
    private val getUserUseCase: GetUserUseCase,
    private val sharedPreferencesProvider: SharedPreferencesProvider
) {

    /**
     * Only one `getConfig` at a time checks and fills the config; a concurrent caller waits until
     * the first one finishes.
     */
    private val mutex = Mutex()

    private suspend fun initMonetizationData(config: Config, postId: String) {
        // Comparing with true treats a missing init section or a null flag as not monetized, so no
        // ad or A/B requests are made.
        if (config.init?.monetized != true) {
            return
        }

        adsRepository.getAdConfigData(postId)

        // A missing A/B section still sends the group request, with an empty set.
        val abTestVersionsData = config.abTestVersions?.abTestVersionsData ?: setOf()
        abTestGroupRepository.getAbTestGroups(postId, abTestVersionsData)
    }

    /**
     * The config already loaded in this session, without fetching it; an error while none has
     * been loaded yet.
     */
    fun getExistConfig(): LandaZoResponse<Config> =
        configRepository.getConfigLocally()?.let { LandaZoResponse.Success(it) }
            ?: LandaZoResponse.Error(SdkNotInitializedException("No config loaded yet"))

    /**
     * The result depends on both the config and the user lookup, in that order.
     */
    suspend fun getConfig(postId: String): LandaZoResponse<Config> = mutex.withLock {
        val spotId = sharedPreferencesProvider.getSpotId()
        var config = configRepository.getConfigLocally()

        if (config != null) {
            OWLogger.d("GetConfigUseCase local config exists")
        } else {
            // Old ad config is cleared before any remote fetch, even one that then fails.
            adsRepository.clearAdConfig()
            val remoteConfigResponse = configRepository.fetchConfigRemotely(spotId, postId)
            // A failed fetch returns at once, so neither the crash flag nor the user lookup runs.
            when (remoteConfigResponse) {
                is LandaZoResponse.Success -> {
                    config = remoteConfigResponse.data
                    OWLogger.d("GetConfigUseCase loaded from remote")
                    sdkStateRepository.enableSdk()
                    initMonetizationData(config, postId)
                }
                is LandaZoResponse.Error -> return remoteConfigResponse
            }
        }
        // A config without this flag leaves the crash tool enabled.
        CrashSystemManager.setIsEnabledByConfig(config?.mobileSdk?.isCrashCatchToolEnabled ?: true)

        // Runs on every call, even with a local config; a user error becomes the whole result
        // although the config was loaded.
        val userResponse = getUserUseCase.execute(postId = postId)
        return when (userResponse) {
            is LandaZoResponse.Success -> LandaZoResponse.Success(config)
            is LandaZoResponse.Error -> LandaZoResponse.Error(userResponse.error)
            // A null user result is still treated as success.
            null -> LandaZoResponse.Success(config)
        }
    }
}
