/*
 * Returns local session state to a logged-out state in one synchronous call. execute sets the
 * login status to LOGOUT, then removes the stored auth token, clears cached user data and clears
 * the ad configuration, in that order. It catches nothing, so if one step throws, the later steps
 * do not run.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.repository.AdsRepository
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider

internal class ResetLocalSessionDataUseCase @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val authorizationRepository: AuthorizationRepository,
    private val userRepository: UserRepository,
    private val adsRepository: AdsRepository
) {
    fun execute() {
        authorizationRepository.updateLoginStatus(LoginStatus.LOGOUT)
        sharedPreferencesProvider.removeAuthToken()
        userRepository.clearUserData()
        adsRepository.clearAdConfig()
    }
}
