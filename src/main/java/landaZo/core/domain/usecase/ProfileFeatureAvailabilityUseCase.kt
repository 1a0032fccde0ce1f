/*
 * Answers two yes/no questions from the config returned by getExistConfig: whether the profile
 * feature is on, and whether the publisher's own user profile should be used.
 */
package landaZo.core.domain.usecase

import landaZo.core.data.remote.model.responses.LandaZoResponse
import javax.inject.Inject

internal class ProfileFeatureAvailabilityUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase
) {

    fun isProfileEnabled(): Boolean {
        return when (val existConfig = getConfigUseCase.getExistConfig()) {
            is LandaZoResponse.Success ->
                existConfig.data.mobileSdk?.isProfileEnabled ?: false
            is LandaZoResponse.Error ->
                false
        }
    }

    /**
     * Reads the shared section rather than mobileSdk; an error result or any missing value gives
     * false.
     */
    fun shouldUsePublisherUserProfile(): Boolean {
        return when (val existConfig = getConfigUseCase.getExistConfig()) {
            is LandaZoResponse.Success -> existConfig.data.shared?.usePublisherUserProfile ?: false
            is LandaZoResponse.Error -> false
        }
    }
}
