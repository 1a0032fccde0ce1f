/*
 * Decides per conversation whether the typing and blitz features are available. execute returns
 * both flags false when the id is null or blank. Otherwise it loads the removed typing and blitz
 * conversation lists from the repository and combines them with the cached config's mobile SDK
 * flags. An error config response makes getConfig throw that error, so execute propagates it
 * instead of returning false.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.repository.ConversationTypingRepository

internal class GetTypingAvailabilityUseCase
    @Inject
    constructor(
        private val repository: ConversationTypingRepository,
        private val getConfigUseCase: GetConfigUseCase,
    ) : BaseUseCase<GetTypingAvailabilityUseCase.InParams, RealTimeAvailability>() {
        // Called once per flag in execute, so the config is looked up twice per call.
        private fun getConfig(): Config =
            when (val configResponse = getConfigUseCase.getExistConfig()) {
                is LandaZoResponse.Success -> {
                    configResponse.data
                }

                is LandaZoResponse.Error -> {
                    throw configResponse.error
                }
            }

        override suspend fun execute(params: InParams): RealTimeAvailability {
            val conversationId =
                params.conversationId?.takeIf { it.isNotBlank() }
                    ?: return RealTimeAvailability(isTypingEnabled = false, isBlitzEnabled = false)

            val removedTypingPostIds = repository.getRemovedTypingConversations()
            val removedBlitzPostIds = repository.getRemovedBlitzConversations()

            // Each feature needs real-time and its own flag on, fewer than 3 removed conversations
            // of that kind, and this id not among them. For example, with 3 removed typing ids,
            // typing is off for every conversation. A null mobileSdk yields false for both flags.
            return RealTimeAvailability(
                isTypingEnabled =
                    getConfig().let { config ->
                        config.mobileSdk?.isRealTimeEnabled == true &&
                            config.mobileSdk?.isTypingEnabled == true &&
                            removedTypingPostIds.size < maxActiveConversations &&
                            !removedTypingPostIds.contains(conversationId)
                    },
                isBlitzEnabled =
                    getConfig().mobileSdk?.let {
                        it.isRealTimeEnabled && it.isBlitzEnabled &&
                            removedBlitzPostIds.size < maxActiveConversations &&
                            !removedBlitzPostIds.contains(conversationId)
                    } ?: false,
            )
        }

        class InParams(
            val conversationId: String?,
        )

        companion object {
            private const val maxActiveConversations = 3
        }
    }
