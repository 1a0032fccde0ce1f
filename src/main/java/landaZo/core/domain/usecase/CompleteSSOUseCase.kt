/*
 * Completes SSO with the given string. On success, it stores the returned user and sets the login
 * status to LOGGEDIN before returning the mapped response. On failure, it rewraps the error and
 * leaves the stored user and login status untouched.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.internal.model.CompleteSSOResponse
import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AuthorizationRepository
import landaZo.core.data.repository.UserRepository
import landaZo.core.domain.base.BaseUseCase

internal class CompleteSSOUseCase @Inject constructor(
    private val authorizationRepository: AuthorizationRepository,
    private val userRepository: UserRepository
) : BaseUseCase<String, LandaZoResponse<CompleteSSOResponse>>() {

    override suspend fun execute(params: String): LandaZoResponse<CompleteSSOResponse> {
        val response = authorizationRepository.completeSSO("default", params)
        return when (response) {
            is LandaZoResponse.Success -> {
                val user = response.data.user
                // The user is saved before the login status is changed, so the user is already
                // stored by the time the status reads LOGGEDIN.
                userRepository.saveUser(RemoteMapper.UserMapper.toDomain(user))
                authorizationRepository.updateLoginStatus(LoginStatus.LOGGEDIN)
                // The caller receives the response data as mapped by codeBToDomain, not the raw
                // remote data.
                LandaZoResponse.Success(RemoteMapper.AuthMapper.codeBToDomain(response.data))
            }
            is LandaZoResponse.Error -> LandaZoResponse.Error(response.error)
        }
    }
}
