/*
 * Turns the SDK off in one synchronous, non-suspending call that marks the SDK state disabled,
 * removes the stored config and then clears user data, in that order.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.ConfigRepository
import landaZo.core.data.repository.SdkStateRepository
import landaZo.core.data.repository.UserRepository

internal class DisableSdkUseCase @Inject constructor(
    private val sdkStateRepository: SdkStateRepository,
    private val configRepository: ConfigRepository,
    private val userRepository: UserRepository,
) {

    fun execute() {
        sdkStateRepository.disableSdk()
        configRepository.removeConfig()
        userRepository.clearUserData()
    }
}
