/*
 * Forwards a suspending request for the user's SSO key to the repository, passing any null through
 * unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.UserRepository

internal class GetUserSSOKeyUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    suspend fun execute(): String? {
        return userRepository.getUserSSOKey()
    }
}
