/*
 * Loads the conversation's config and, only when that succeeds, asks
 * GetRealtimeAvailabilityUseCase about realtime for the conversation. If realtime is enabled, it
 * starts RealtimeDataService for the given subscriber view model. The availability result is
 * returned either way.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import kotlin.math.max
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.presentation.base.BaseConversationViewModel
import landaZo.core.utils.RealtimeDataService

internal class ActivateRealtimeUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase,
    private val realtimeAvailabilityUseCase: GetRealtimeAvailabilityUseCase,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val realtimeDataService: RealtimeDataService
) : BaseUseCase<ActivateRealtimeUseCase.InParams, RealTimeAvailability>() {

    class InParams(
        val conversationId: String,
        val subscriber: BaseConversationViewModel<*>
    )

    override suspend fun execute(params: InParams): RealTimeAvailability {
        return when (val response = getConfigUseCase.getConfig(params.conversationId)) {
            is LandaZoResponse.Success -> {
                // Availability is looked up by the id that
                // sharedPreferencesProvider.getConversationId maps params.conversationId to, while
                // the realtime service below is started with params.conversationId as passed in.
                val realTimeAvailability = realtimeAvailabilityUseCase.execute(
                    GetRealtimeAvailabilityUseCase.InParams(
                        sharedPreferencesProvider.getConversationId(params.conversationId)
                    )
                )
                // The config's millisecond start timeout is divided by 1,000 with integer
                // truncation, so 7,500 gives 7, while 2,999 or a missing value gives 2 or 0 and is
                // raised to 3.
                if (realTimeAvailability.isRealTimeEnabled) {
                    // start timeout in seconds, at least 3
                    realtimeDataService.start(
                        params.conversationId,
                        max(3L, (response.data.realtimeConfig?.startTimeoutMilliseconds?.toLong() ?: 0L) / 1_000),
                        realTimeAvailability,
                        params.subscriber
                    )
                }
                realTimeAvailability
            }

            is LandaZoResponse.Error -> {
                // A config error skips both the availability lookup and the service start and
                // returns a RealTimeAvailability built from two false values.
                RealTimeAvailability(false, false)
            }
        }
    }
}
