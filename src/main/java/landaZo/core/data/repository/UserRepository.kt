/*
 * Supplies the app's current User, either from the local cache or fetched from the remote source
 * by post id. getUser runs under a mutex and falls back to fetchUserData, which saves the fetched
 * user locally and updates the login status in AuthorizationRepository, so later cache reads and
 * login checks see the result.
 */
package landaZo.core.data.repository

import javax.inject.Inject

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.cache.datasource.UserLocalDataSource
import landaZo.core.data.remote.datasource.UserRemoteDataSource
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.exceptions.EmptyUserException
import landaZo.core.domain.model.User

internal class UserRepository @Inject constructor(
    private val remoteDataSource: UserRemoteDataSource,
    private val localDataSource: UserLocalDataSource,
    private val authorizationRepository: AuthorizationRepository,
) {

    /**
     * Serializes getUser calls: a second non-forced caller waits, then finds the user the first
     * call saved.
     */
    private val mutex = Mutex()

    /**
     * The cache is read even when forceFetchFromRemote is true, but its value is then ignored.
     */
    suspend fun getUser(postId: String, forceFetchFromRemote: Boolean): LandaZoResponse<User> = mutex.withLock {
        val user = localDataSource.getUser()
        when {
            forceFetchFromRemote -> fetchUserData(postId)
            user != null -> LandaZoResponse.Success(user)
            else -> fetchUserData(postId)
        }
    }

    fun clearUserData() = localDataSource.clearUser()

    fun saveUser(user: User) = localDataSource.saveUser(user)

    fun isUserRegistered() = localDataSource.isUserRegistered()

    fun getUserId() = localDataSource.getUser()?.id

    fun saveUserSSOKey(key: String) = localDataSource.saveUserSSOKey(key)

    fun getUserSSOKey() = localDataSource.getUser()?.ssoPrimaryKey

    suspend fun fetchUserData(postId: String): LandaZoResponse<User> {
        return when (val response = remoteDataSource.getUser(postId)) {
            is LandaZoResponse.Success -> {
                // A successful response with null data becomes an EmptyUserException error;
                // otherwise the login status is updated before the user is cached.
                response.data?.let { user ->
                    authorizationRepository.updateLoginStatus(
                        if (user.registered) LoginStatus.LOGGEDIN else LoginStatus.LOGOUT
                    )
                    localDataSource.saveUser(user)
                    LandaZoResponse.Success(user)
                } ?: LandaZoResponse.Error(EmptyUserException())
            }
            is LandaZoResponse.Error -> LandaZoResponse.Error(response.error)
        }
    }
}
