/*
 * Calls the repository's logout for a post and, through apply, returns that same response after
 * running the reset side effect.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AuthorizationRepository

/**
 * Logs out and resets the local session data on success.
 */
internal class LogoutUseCase @Inject constructor(
    private val authorizationRepository: AuthorizationRepository,
    private val resetLocalSessionDataUseCase: ResetLocalSessionDataUseCase
) {
    suspend fun execute(
        postId: String
    ): LandaZoResponse<Unit>? =
        authorizationRepository.logout(postId).apply {
            // Only a Success triggers the reset, so an Error or a null response leaves local
            // session data untouched.
            if (this is LandaZoResponse.Success) {
                resetLocalSessionDataUseCase.execute()
            }
        }
}
