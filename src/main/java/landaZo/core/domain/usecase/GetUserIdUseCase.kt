package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.UserRepository

/**
 * Callers detect a missing user by an empty string, not by null.
 */
internal class GetUserIdUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    /**
     * @return user Id or empty string if there is none.
     */
    fun execute(): String {
        return userRepository.getUserId().orEmpty()
    }
}
