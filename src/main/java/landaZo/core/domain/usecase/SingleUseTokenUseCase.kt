/*
 * Fetches a single-use token for a post from ProfileRepository. The access token is sent without
 * its Bearer prefix, and owToken is passed on unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ProfileRepository

internal class SingleUseTokenUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {

    class InParams(
        val postId: String,
        val accessToken: String,
        val owToken: String?
    )

    suspend fun execute(params: InParams): LandaZoResponse<String> {
        /**
         * replace removes every "Bearer " occurrence, not only a leading one: "Bearer abc" becomes
         * "abc", and a bare "abc" is passed on as it is.
         */
        val bearerRemoved = params.accessToken.replace("Bearer ", "")
        return profileRepository.getSingleUseToken(params.postId, bearerRemoved, params.owToken)
    }
}
