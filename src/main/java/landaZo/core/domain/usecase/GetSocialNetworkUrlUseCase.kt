/*
 * Builds a social-connect URL from the stored spot id and auth token. When either value is empty,
 * it logs and returns an Error wrapping SdkNotInitializedException. Otherwise the URL combines the
 * network's query path, the spot id, the token and two callback URLs that share a deep-link base.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.exceptions.SdkNotInitializedException
import landaZo.core.domain.model.SocialConnect
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.logger.OWLogger

/**
 * Resolves the URL for social connection.
 */
internal class GetSocialNetworkUrlUseCase @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val resourceProvider: ResourceProvider
) {
    fun getUrl(socialConnect: SocialConnect): LandaZoResponse<String> {
        val spotId = sharedPreferencesProvider.getSpotId()
        val authToken = sharedPreferencesProvider.getAuthToken()
        if (spotId.isEmpty() || authToken.isEmpty()) {
            val coreException = SdkNotInitializedException()
            OWLogger.e(
                "SdkNotInitializedException: ${coreException.message}",
                throwable = coreException
            )
            return LandaZoResponse.Error(coreException)
        }
        // The base comes from the deep-link metadata, and the success and cancel URLs add /success
        // and /failure to it.
        val redirectUrl = "social-login://${resourceProvider.getDeepLinkMetadata()}"
        val url = "https://gateway.example/social-connect/${socialConnect.query}" +
            "?spot_id=$spotId" +
            "&token=${authToken.replace("Bearer ", "")}" +
            "&callback_url=$redirectUrl/success" +
            "&cancel_url=$redirectUrl/failure"
        return LandaZoResponse.Success(url)
    }
}
