/*
 * Handles sign-in. SSO start and completion, logout and token refresh go to the remote data
 * source, while login status is read, observed and written through the local data source. Token
 * refresh is the one call that links the two sides: it marks the user logged in after a successful
 * refresh.
 */
package landaZo.core.data.repository

import androidx.lifecycle.LiveData
import javax.inject.Inject
import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource
import landaZo.core.data.remote.model.requests.CompleteSSORequest
import landaZo.core.data.remote.model.requests.StartSSORequest
import landaZo.core.data.remote.model.responses.CompleteSSORemote
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.model.responses.StartSSORemote
import landaZo.core.domain.model.User

/**
 * Remote calls return the data source's LandaZoResponse untouched. Login status lives in the local
 * data source.
 */
internal class AuthorizationRepository @Inject constructor(
    val authorizationRemoteDataSource: AuthorizationRemoteDataSource,
    val authorizationLocalDataSource: AuthorizationLocalDataSource,
) {
    suspend fun completeSSO(
        postId: String,
        codeB: String,
    ): LandaZoResponse<CompleteSSORemote> {
        // Only codeB goes into the request body; postId is passed to the data source separately.
        val request = CompleteSSORequest(codeB)
        return authorizationRemoteDataSource.completeSSO(postId, request)
    }

    fun getLoginStatus(): LoginStatus {
        return authorizationLocalDataSource.loginStatus
    }

    suspend fun logout(postId: String): LandaZoResponse<Unit> {
        return authorizationRemoteDataSource.logout(postId)
    }

    fun observeLoginStatus(): LiveData<LoginStatus> {
        return authorizationLocalDataSource.observeLoginStatus()
    }

    suspend fun refreshUserToken(postId: String): LandaZoResponse<User> {
        val response = authorizationRemoteDataSource.refreshUserToken(postId)
        // Status changes only for a Success whose user is registered. An error or an unregistered
        // user leaves the stored status as it was; it is not reset to logged out.
        if (response is LandaZoResponse.Success && response.data.registered) {
            updateLoginStatus(LoginStatus.LOGGEDIN)
        }
        // The response is returned in every case, so callers still handle errors themselves.
        return response
    }

    suspend fun startSSO(
        spotId: String,
        postId: String,
        secret: String?,
    ): LandaZoResponse<StartSSORemote> {
        // secret may be null and goes into StartSSORequest as given.
        val request = StartSSORequest(spotId, secret)
        return authorizationRemoteDataSource.startSSO(postId, request)
    }

    fun updateLoginStatus(loginStatus: LoginStatus) {
        authorizationLocalDataSource.updateLoginStatus(loginStatus)
    }
}
