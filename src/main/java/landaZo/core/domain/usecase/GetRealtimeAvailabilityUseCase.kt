/*
 * Reports whether real-time and blitz features are on for a post, read from the mobile SDK section
 * of its config. A null or blank post id turns both off without fetching config. Otherwise each
 * flag does its own config lookup, and a config error is thrown rather than returned.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.config.Config

internal class GetRealtimeAvailabilityUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase
) : BaseUseCase<GetRealtimeAvailabilityUseCase.InParams, RealTimeAvailability>() {

    override suspend fun execute(params: InParams): RealTimeAvailability {
        return if (params.postId.isNullOrBlank()) {
            RealTimeAvailability(false, false)
        } else {
            val isRealTimeEnabled = isRealTimeEnabled(params.postId)
            val isBlitzEnabled =isBlitzEnabled(params.postId)
            RealTimeAvailability(isRealTimeEnabled, isBlitzEnabled)
        }
    }

    /**
     * Turns an error response into a thrown exception, so execute and both public checks report
     * failures as exceptions.
     */
    private suspend fun getExistingConfig(postId: String): Config {
        return when (val configResponse = getConfigUseCase.getConfig(postId)) {
            is LandaZoResponse.Success -> configResponse.data
            is LandaZoResponse.Error -> throw configResponse.error
        }
    }

    /**
     * A missing mobileSdk section counts as disabled.
     */
    suspend fun isRealTimeEnabled(postId: String) =
        getExistingConfig(postId).mobileSdk?.isRealTimeEnabled ?: false

    suspend fun isBlitzEnabled(postId: String) =
        getExistingConfig(postId).mobileSdk?.isBlitzEnabled ?: false

    class InParams(val postId: String?)
}
