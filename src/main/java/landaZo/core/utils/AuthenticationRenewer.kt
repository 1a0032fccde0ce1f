/*
 * Coalesces concurrent recoveries from an authentication failure into a single pass under a mutex.
 * The pass resets the local session and refetches user data. For a registered user whose locally
 * cached config enables SSO, it also asks the SDK manager to renew SSO with the earlier user id.
 */
package landaZo.core.utils

import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.repository.ConfigRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.usecase.ResetLocalSessionDataUseCase
import landaZo.core.utils.logger.OWLogger

internal class AuthenticationRenewer @Inject constructor(
    private val preferencesProvider: SharedPreferencesProvider,
    private val resetSessionUseCase: ResetLocalSessionDataUseCase,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val sdkManager: LandaZoSdkManager
) {
    /**
     * Every caller sets this before locking, and a pass clears it at its end, so callers that
     * queued during a pass find it false and skip a repeat.
     */
    private var recovering = false
    private val mutex = Mutex()

    suspend fun recoverFromAuthenticationError() {
        recovering = true
        mutex.withLock {
            // Another caller already finished the recovery while this one waited for the lock
            if (!recovering) return

            // Clear user data
            OWLogger.d("Recovering from error code 403")
            // The user is read before the reset so that the registration flag and id describe the
            // session being replaced.
            val currentUser = preferencesProvider.getUser()
            val isUserRegistered = currentUser?.registered == true
            val authIdentifier = currentUser?.id.orEmpty()
            resetSessionUseCase.execute()

            // Fetch user data
            userRepository.fetchUserData("default")

            // Prompt SSO, if necessary
            if (isUserRegistered) {
                val isSsoEnabled =
                    configRepository.getConfigLocally()?.init?.ssoEnabled ?: false
                if (isSsoEnabled) {
                    OWLogger.d("Triggering `renewSSOAuthentication` after recovering from error code 403")
                    sdkManager.renewSSOAuthentication(authIdentifier)
                }
            }

            recovering = false
        }
    }
}
