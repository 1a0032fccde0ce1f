/*
 * Reconciles the LandaZo session with the user reported by the auth provider. Each status change
 * cancels the previous background job and launches a new one on the given dispatcher. The job logs
 * out when no guid is present; otherwise it starts SSO in LandaZo, registers it with the user
 * token and completes it. The outcome is stored in the shared auth state.
 */
package com.yahoo.android.comments.internal.manager

import android.util.Log

import com.yahoo.android.comments.api.interfaces.AuthProvider
import com.yahoo.android.comments.internal.service.ApiException
import com.yahoo.mobile.client.share.crashmanager.YCrashManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import landaZo.common.internal.exceptions.SPNoInternetConnectionException

internal class AuthManagerImpl(
    private val authStateManager: AuthStateManager,
    private val authProvider: AuthProvider,
    private val landaZoManager: LandaZoManager,
    private val ssoManager: SSOManager,
    private val dispatcher: CoroutineDispatcher
) : AuthManager {

    /**
     * Latest launched work, kept so the next status change can cancel it before starting its own.
     */
    private var job: Job = Job()

    /**
     * Read once at the start of each job; when true, caught errors are rethrown instead of being
     * reported and logged.
     */
    private var shouldRethrow: Boolean = false

    private suspend fun logout(isLandaZoLoggedIn: Boolean) {
        Log.i(TAG, "logout: logging out...")
        if (isLandaZoLoggedIn) {
            landaZoManager.logout()
        }
        authStateManager.authState = AuthState.LoggedOut
    }

    override fun onUserStatusChanged(isRenewal: Boolean) {
        job.cancel()
        job = GlobalScope.launch(dispatcher) {
            val shouldLog = shouldRethrow
            try {
                val userDetails = authProvider.getCurrentUserDetails(false)
                val guid = userDetails?.guid
                val isLandaZoLoggedIn = landaZoManager.isLoggedIn()

                Log.i(TAG, "onUserStatusChanged: userDetails= $userDetails")
                Log.i(TAG, "onUserStatusChanged: guid= $guid")
                Log.i(TAG, "onUserStatusChanged: isLoggedIn= $isLandaZoLoggedIn")
                Log.i(TAG, "onUserStatusChanged: authProvider= $authProvider")
                Log.i(TAG, "onUserStatusChanged: ssoManager= $ssoManager")
                Log.i(TAG, "onUserStatusChanged: authStateManager= $authStateManager")

                // A null or blank guid means no signed-in user, so the state is cleared and no SSO
                // is attempted.
                if (guid == null || guid.isBlank()) {
                    logout(isLandaZoLoggedIn)
                    return@launch
                }

                val authState = authStateManager.authState
                // Login is skipped only when LandaZo is logged in, the stored state is LoggedIn
                // with the same guid, and this is not a renewal; a changed guid or a renewal gives
                // true.
                val shouldLoginToLandaZo = if (isLandaZoLoggedIn && authState is AuthState.LoggedIn) {
                    guid != authState.guid || isRenewal
                } else {
                    true
                }

                if (!shouldLoginToLandaZo) {
                    return@launch
                }

                // On a renewal the current session stays in place while the new SSO runs;
                // otherwise it is cleared first.
                if (!isRenewal) {
                    logout(isLandaZoLoggedIn)
                }

                val landaZoSSOId = landaZoManager.startSSO()
                var ssoAuthData: String? = null

                try {
                    ssoAuthData = ssoManager.register(landaZoSSOId, userDetails?.token)
                } catch (error: ApiException) {
                    when (error.errorCode) {
                        // On 401 or 403, registration is tried once more with details fetched
                        // again with the flag set to true; other codes leave the data null.
                        401, 403 -> ssoAuthData = ssoManager.register(landaZoSSOId, authProvider.getCurrentUserDetails(true)?.token)
                    }
                }

                // Null or blank auth data skips completion and ends as LoggedOut.
                val landaZoAuthStatus = if (!ssoAuthData.isNullOrBlank()) {
                    landaZoManager.completeSSO(ssoAuthData)
                } else {
                    false
                }

                authStateManager.authState = if (landaZoAuthStatus) AuthState.LoggedIn(guid) else AuthState.LoggedOut
            } catch (error: Exception) {
                if (shouldLog) {
                    throw error
                }
                // No-internet errors are only written to the log, not sent to the crash manager.
                if (error !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(error)
                }
                Log.e(TAG, error.message, error)
            }
        }
    }

    companion object {
        private const val TAG = "AuthManagerImpl"
    }
}
