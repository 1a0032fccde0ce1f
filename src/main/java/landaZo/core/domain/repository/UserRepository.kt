package landaZo.core.domain.repository

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.User

internal interface UserRepository {
    suspend fun isUserRegistered(): Boolean
    suspend fun getUserId(): String
    suspend fun getUserSSOKey(): String
    suspend fun saveUserSSOKey(key: String)
    /**
     * Results come wrapped in LandaZoResponse, so callers must handle both Success and Error.
     */
    suspend fun getUser(postId: String, forceFetchFromRemote: Boolean): LandaZoResponse<User>
    suspend fun fetchUserData(postId: String): LandaZoResponse<User>
    fun clearUserData()
    suspend fun saveUser(user: User)
}
