/*
 * Adapts the single-sign-on, token refresh and logout calls of AuthorizationService into suspend
 * functions that return LandaZoResponse. Each method passes postId and any request body straight
 * to the service, suspends on await until the call finishes, and wraps the result in
 * LandaZoResponse.Success. The class holds no state besides the injected service, so the methods
 * are independent and can be called in any order.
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
import landaZo.core.data.remote.datasource.AuthorizationRemoteDataSource
import landaZo.core.domain.model.User

/**
 * Each call wraps its work in try and hands any thrown Exception to debugHandlingException, so
 * callers get failures back as a LandaZoResponse value instead of catching them.
 */
internal class AuthorizationRemoteDataSourceImpl @Inject constructor(
    private val authorizationService: AuthorizationService
) : AuthorizationRemoteDataSource {
    override suspend fun startSSO(
        postId: String,
        startSSORequest: StartSSORequest
    ): LandaZoResponse<StartSSORemote> {
        return try {
            // Success is built only after await returns, so a call that throws never produces a
            // Success value.
            val response = authorizationService.startSSO(
                postId = postId,
                request = startSSORequest
            ).await()
            LandaZoResponse.Success(response)
        } catch (error: Exception) {
            debugHandlingException(error)
        }
    }

    override suspend fun completeSSO(
        postId: String,
        completeSSORequest: CompleteSSORequest
    ): LandaZoResponse<CompleteSSORemote> {
        return try {
            val response = authorizationService.completeSSO(
                postId = postId,
                request = completeSSORequest
            ).await()
            LandaZoResponse.Success(response)
        } catch (error: Exception) {
            debugHandlingException(error)
        }
    }

    override suspend fun refreshUserToken(postId: String): LandaZoResponse<User> {
        return try {
            val response = authorizationService.refreshUserToken(
                postId = postId
            ).await()
            // The conversion to User runs inside the try, so an exception thrown while mapping the
            // response is also passed to debugHandlingException instead of escaping to the caller.
            LandaZoResponse.Success(RemoteMapper.UserMapper.toDomain(response))
        } catch (error: Exception) {
            debugHandlingException(error)
        }
    }

    override suspend fun logout(postId: String): LandaZoResponse<Unit> {
        return try {
            // The response of logout is awaited only so the call can finish and is then discarded.
            // Callers get Success(Unit) once the call completes without throwing.
            authorizationService.logout(
                postId = postId
            ).await()
            LandaZoResponse.Success(Unit)
        } catch (error: Exception) {
            debugHandlingException(error)
        }
    }
}
