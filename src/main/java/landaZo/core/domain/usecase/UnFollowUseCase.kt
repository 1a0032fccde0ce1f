/*
 * Unfollows a user in a post's context by passing both ids to the profile repository and returning
 * its response unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ProfileRepository

internal class UnFollowUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
) {

    class InParams(val postId: String, val userId: String)

    suspend fun execute(params: InParams): LandaZoResponse<Unit> {
        return profileRepository.unFollow(params.postId, params.userId)
    }
}
