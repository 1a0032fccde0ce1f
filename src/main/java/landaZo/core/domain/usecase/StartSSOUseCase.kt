/*
 * Resets local auth state, then asks the authorization repository to start SSO and stores the
 * returned user when one comes back. The order matters: the status is set to pending, stored user
 * data and the auth token are cleared, and the user is fetched for the post before the remote
 * startSSO call. Remote errors are passed through with the same error value.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.exceptions.EmptyUserException

internal class StartSSOUseCase @Inject constructor(
    private val authorizationRepository: AuthorizationRepository,
    private val userRepository: UserRepository,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val getUserUseCase: GetUserUseCase,
) : BaseUseCase<StartSSOUseCase.InParams, LandaZoResponse<StartSSOResponse>>() {
    override suspend fun execute(params: InParams): LandaZoResponse<StartSSOResponse> {
        authorizationRepository.updateLoginStatus(LoginStatus.PENDING_LOGIN)
        userRepository.clearUserData()
        sharedPreferencesProvider.removeAuthToken()
        val postId = params.postId
        // The returned value is discarded.
        getUserUseCase.execute(postId, true)
        return when (val startSSOResponse = authorizationRepository.startSSO(
            params.spotId,
            postId,
            params.secret
        )) {
            is LandaZoResponse.Success -> {
                // With a non-empty secret, a missing user is an EmptyUserException error. With a
                // null or empty secret, a missing user is allowed and the response is still mapped
                // to success.
                when {
                    params.secret.isNullOrEmpty() -> {  }
                    startSSOResponse.data.user == null -> return LandaZoResponse.Error(EmptyUserException())
                }
                // Only when a user is present does the status move to LOGGEDIN and the user get
                // saved. Otherwise it stays at the PENDING_LOGIN set at the start.
                startSSOResponse.data.user?.let {
                    authorizationRepository.updateLoginStatus(LoginStatus.LOGGEDIN)
                    val user = RemoteMapper.UserMapper.toDomain(it)
                    userRepository.saveUser(user)
                }
                LandaZoResponse.Success(RemoteMapper.AuthMapper.codeAToDomain(startSSOResponse.data))
            }

            is LandaZoResponse.Error -> LandaZoResponse.Error(startSSOResponse.error)
        }
    }

    internal class InParams(val spotId: String, val postId: String, val secret: String?)
}
