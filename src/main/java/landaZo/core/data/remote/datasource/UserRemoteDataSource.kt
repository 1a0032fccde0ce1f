/*
 * Fetches the user for a postId through AuthorizationService and maps it to a domain User wrapped
 * in a LandaZoResponse.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.core.data.api.service.AuthorizationService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.UserRemote
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.LandaZoBaseDataSource
import landaZo.core.domain.model.User

internal class UserRemoteDataSource @Inject constructor(private val authorizationService: AuthorizationService) : LandaZoBaseDataSource {

    suspend fun getUser(postId: String): LandaZoResponse<User?> {
        return try {
            val userRemote: UserRemote? = authorizationService.getUserAsync(postId)
            // A null from the service becomes Success(null), not an error, so callers must handle
            // a successful response that carries no user.
            val user = userRemote?.let { RemoteMapper.UserMapper.toDomain(it) }
            LandaZoResponse.Success(user)
        } catch (e: Exception) {
            this.debugHandlingException<User?>(e)
        }
    }
}
