/*
 * Follows a user in the context of a post by passing both ids to the profile repository and
 * returning its response unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.ProfileRepository

internal class FollowUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
) {

    suspend fun execute(params: InParams): LandaZoResponse<Unit> =
        profileRepository.follow(params.postId, params.userId)

    internal class InParams(val postId: String, val userId: String)
}
