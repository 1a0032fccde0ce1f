/*
 * Reports whether notifications are on, based on the config returned by getExistConfig. It is true
 * only for a successful config whose mobileSdk section exists and sets the flag.
 */
package landaZo.core.domain.usecase

import landaZo.core.data.remote.model.responses.LandaZoResponse
import javax.inject.Inject

internal class NotificationFeatureAvailabilityUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase
) {

    fun isNotificationFeatureEnabled(): Boolean {
        return when (val existConfig = getConfigUseCase.getExistConfig()) {
            is LandaZoResponse.Success ->
                existConfig.data.mobileSdk?.isNotificationEnabled ?: false
            is LandaZoResponse.Error ->
                false
        }
    }
}
