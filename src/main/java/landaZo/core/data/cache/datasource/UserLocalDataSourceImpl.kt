/*
 * Keeps the current user in memory and mirrors its id and registered flag into preferences.
 * Registration and the user itself are answered from memory only, so after a new instance is
 * created they report false and null until saveUser runs again.
 */
package landaZo.core.data.cache.datasource

import javax.inject.Inject
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.data.source.user.UserDataSourceContract
import landaZo.core.domain.model.User

internal class UserLocalDataSourceImpl @Inject constructor(
    private val preferencesProvider: SharedPreferencesProvider
) : UserDataSourceContract.Local {

    private var user: User? = null

    /**
     * Resets memory and both preference entries, overwriting the stored id with an empty string.
     */
    override fun clearUser() {
        user = null
        preferencesProvider.saveIsUserRegistered(false)
        preferencesProvider.saveUserId("")
    }

    override suspend fun getUser(): User? {
        // Returns the result of copy() rather than the held instance.
        return user?.copy()
    }

    override suspend fun isUserRegistered(): Boolean {
        return user?.registered == true
    }

    override suspend fun saveUser(user: User) {
        this.user = user
        // A null id leaves the previously stored id unchanged.
        user.id?.let {
            preferencesProvider.saveUserId(it)
        }
        preferencesProvider.saveIsUserRegistered(user.registered)
    }

    override suspend fun saveUserSSOKey(key: String) {
        // Changes only the in-memory user, and does nothing if no user has been saved.
        user?.ssoPrimaryKey = key
    }
}
