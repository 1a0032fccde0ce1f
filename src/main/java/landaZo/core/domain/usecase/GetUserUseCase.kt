/*
 * Fetches the user for a post through the repository. It passes forceFetchFromRemote along
 * (default false) and returns the possibly null response as is.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.UserRepository
import landaZo.core.domain.model.User

internal class GetUserUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend fun execute(
        postId: String,
        forceFetchFromRemote: Boolean = false
    ): LandaZoResponse<User>? {
        return userRepository.getUser(postId, forceFetchFromRemote)
    }
}
