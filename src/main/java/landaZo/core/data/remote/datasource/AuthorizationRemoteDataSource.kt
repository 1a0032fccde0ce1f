/*
 * Wraps the SSO login flow, logout and user token refresh for a post in LandaZoResponse results.
 * Every call catches any exception and returns whatever debugHandlingException builds from it.
 * startSSO and completeSSO hand back the raw remote models, while refreshUserToken maps its reply
 * to the domain User.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.core.data.api.service.AuthorizationService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.requests.CompleteSSORequest
import landaZo.core.data.remote.model.requests.StartSSORequest
import landaZo.core.data.remote.model.responses.CompleteSSORemote
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.model.responses.StartSSORemote
import landaZo.core.data.source.LandaZoBaseDataSource
import landaZo.core.domain.model.User

internal class AuthorizationRemoteDataSource @Inject constructor(
    private val authorizationService: AuthorizationService
) : LandaZoBaseDataSource {

    /**
     * The CompleteSSORemote is returned as received; mapping it is left to the caller.
     */
    suspend fun completeSSO(postId: String, completeSSORequest: CompleteSSORequest):
            LandaZoResponse<CompleteSSORemote> {
        return try {
            LandaZoResponse.Success(
                authorizationService.completeSSOAsync(postId, completeSSORequest)
            )
        } catch (exception: Exception) {
            debugHandlingException(exception)
        }
    }

    suspend fun logout(postId: String): LandaZoResponse<Unit> {
        return try {
            // The reply is discarded, so Success(Unit) only means the call did not throw.
            authorizationService.logoutAsync(postId)
            LandaZoResponse.Success(Unit)
        } catch (exception: Exception) {
            debugHandlingException(exception)
        }
    }

    suspend fun refreshUserToken(postId: String): LandaZoResponse<User> {
        return try {
            LandaZoResponse.Success(
                RemoteMapper.UserMapper.toDomain(authorizationService.refreshUserTokenAsync(postId))
            )
        } catch (exception: Exception) {
            debugHandlingException(exception)
        }
    }

    /**
     * Returns StartSSORemote unmapped, like completeSSO.
     */
    suspend fun startSSO(postId: String, startSSORequest: StartSSORequest):
            LandaZoResponse<StartSSORemote> {
        return try {
            LandaZoResponse.Success(
                authorizationService.startSSOAsync(postId, startSSORequest)
            )
        } catch (exception: Exception) {
            debugHandlingException(exception)
        }
    }
}
