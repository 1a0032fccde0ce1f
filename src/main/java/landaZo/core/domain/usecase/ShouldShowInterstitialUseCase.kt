/*
 * Decides whether an interstitial may be shown for a conversation, using the loaded config, the
 * user's registration state and the ad repository's record of past shows. Any config error or
 * missing setting yields false.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.config.Config
import landaZo.core.data.repository.AdsRepository
import landaZo.core.domain.repository.UserRepository

internal class ShouldShowInterstitialUseCase @Inject constructor(
    private val configUseCase: GetConfigUseCase,
    private val userRepository: UserRepository,
    private val adsRepository: AdsRepository
) {
    /**
     * Any error response from the config lookup means no interstitial.
     */
    suspend fun execute(postId: String) = when (val config = configUseCase.getExistConfig()) {
        is LandaZoResponse.Success -> {
            canShowInterstitialForConversation(postId, config.data)
        }
        is LandaZoResponse.Error -> false
    }

    private suspend fun canShowInterstitialForConversation(conversationId: String, config: Config): Boolean {

        // A null mobileSdk section falls through to the final false.
        config.mobileSdk?.let { mobileSdk ->
            if (!mobileSdk.isInterstitialEnabled) {
                return false
            }
            // Registered users are blocked only when the config also sets
            // disableInterstitialOnLogin.
            if (userRepository.isUserRegistered() && mobileSdk.disableInterstitialOnLogin) {
                return false
            }
            // The elvis binds tighter than &&. A conversation that already had a show returns
            // false before monetized is read. A null init or monetized returns false.
            return !adsRepository.wasInterstitialShowForConversation(conversationId) &&
                    config.init?.monetized ?: return false

        }
        return false
    }
}
