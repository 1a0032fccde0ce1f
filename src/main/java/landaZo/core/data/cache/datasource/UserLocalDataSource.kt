/*
 * Keeps the user in memory and in shared preferences. Reads go to memory first, and writes go to
 * both.
 */
package landaZo.core.data.cache.datasource

import javax.inject.Inject
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.User

internal class UserLocalDataSource @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider
) {
    private var user: User? = null

    /**
     * A copy is returned, so callers cannot change the cached user. When memory is empty, the
     * stored user is read.
     */
    fun getUser(): User? = user?.copy()
        ?: sharedPreferencesProvider.getUser()

    fun saveUser(user: User) {
        this.user = user
        sharedPreferencesProvider.saveUser(user)
    }

    fun saveUserSSOKey(key: String) {
        // This changes only the in-memory user, does nothing if none is loaded, and is not written
        // to preferences.
        user?.ssoPrimaryKey = key
    }

    fun clearUser() {
        user = null
        sharedPreferencesProvider.saveUser(null)
    }

    fun isUserRegistered(): Boolean {
        // Only the in-memory user is checked, so this is false when the user exists only in
        // preferences.
        return user?.registered == true
    }
}
