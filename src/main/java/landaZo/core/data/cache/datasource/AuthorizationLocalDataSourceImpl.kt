/*
 * Holds the current login status, which starts as LOGOUT, and mirrors every change into a LiveData
 * for observers.
 */
package landaZo.core.data.cache.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.cache.datasource.AuthorizationLocalDataSource

internal class AuthorizationLocalDataSourceImpl : AuthorizationLocalDataSource {
    /**
     * This value updates at once and can be read synchronously. The LiveData copy arrives later
     * through postValue on the main thread, so after several quick updates observers may see only
     * the last one.
     */
    override var loginStatus: LoginStatus = LoginStatus.LOGOUT
        private set

    private val loginStatusLiveData = MutableLiveData<LoginStatus>()

    init {
        loginStatusLiveData.postValue(loginStatus)
    }

    override fun observeLoginStatus(): LiveData<LoginStatus> {
        return loginStatusLiveData
    }

    override fun updateLoginStatus(loginStatus: LoginStatus) {
        this.loginStatus = loginStatus
        loginStatusLiveData.postValue(loginStatus)
    }
}
