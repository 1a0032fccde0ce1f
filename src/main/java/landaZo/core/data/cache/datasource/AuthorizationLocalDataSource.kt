/*
 * Holds the current login status as a plain property and mirrors each change into LiveData for
 * observers. It starts as LOGOUT.
 */
package landaZo.core.data.cache.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import landaZo.common.internal.model.LoginStatus

internal class AuthorizationLocalDataSource @Inject constructor() {

    var loginStatus: LoginStatus = LoginStatus.LOGOUT
        private set

    private val loginStatusLiveData = MutableLiveData<LoginStatus>()

    init {
        // postValue delivers on the main thread later, so observers get LOGOUT first, and quick
        // updates in a row may merge into the latest one.
        loginStatusLiveData.postValue(loginStatus)
    }

    fun updateLoginStatus(loginStatus: LoginStatus) {
        this.loginStatus = loginStatus
        loginStatusLiveData.postValue(this.loginStatus)
    }

    fun observeLoginStatus(): LiveData<LoginStatus> = loginStatusLiveData
}
