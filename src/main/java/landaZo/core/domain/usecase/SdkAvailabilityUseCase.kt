/*
 * Decides whether the SDK may run, using the config from the config repository. It is available
 * only when the mobileSdk section exists and its isEnabled() check returns true.
 */
package landaZo.core.domain.usecase

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ConfigRepository
import javax.inject.Inject

class SdkAvailabilityUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {

    fun isSdkAvailable(): Boolean {
        return when (val existConfig = configRepository.getExistConfig()) {
            is LandaZoResponse.Success -> existConfig.data.mobileSdk?.isEnabled() ?: false
            is LandaZoResponse.Error -> false
        }
    }
}
