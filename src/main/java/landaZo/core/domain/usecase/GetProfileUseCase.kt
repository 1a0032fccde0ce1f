/*
 * Loads a user's profile for a post by passing both ids to the profile repository and returning
 * its response unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ProfileRepository
import landaZo.core.domain.model.Profile

internal class GetProfileUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {
    suspend fun execute(params: InParams): LandaZoResponse<Profile> =
        profileRepository.getProfile(postId = params.postId, userId = params.userId)

    class InParams(val postId: String, val userId: String)
}
