/*
 * Refreshes the user token for a post and saves the returned user on success.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.domain.model.User

internal class RefreshUserTokenUseCase @Inject
constructor(
    private val userRepository: UserRepository,
    private val authorizationRepository: AuthorizationRepository
) {
    suspend fun execute(postId: String): LandaZoResponse<User> {
        val response = authorizationRepository.refreshUserToken(postId)

        // Non-success responses skip the save and leave the stored user as it was, but they are
        // still returned so the caller can react to them.
        if (response is LandaZoResponse.Success) {
            userRepository.saveUser(response.data)
        }

        return response
    }
}
