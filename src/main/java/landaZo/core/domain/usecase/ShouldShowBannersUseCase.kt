/*
 * Decides whether pre-conversation banners are shown for a post, based on the config that
 * GetConfigUseCase fetches for it.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse

internal class ShouldShowBannersUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase
) {

    suspend fun execute(postId: String): Boolean {
        return when (val configResponse = getConfigUseCase.getConfig(postId)) {
            is LandaZoResponse.Success -> {
                configResponse.data.run {
                    // Both flags must be exactly true. A null mobileSdk, a null init or a null
                    // monetized yields false, and so does an Error response.
                    if (mobileSdk?.isPreConversationBannerEnabled == true) when (init?.monetized) {
                        true -> true
                        else -> false
                    }
                    else false
                }
            }
            is LandaZoResponse.Error -> false
        }
    }
}
