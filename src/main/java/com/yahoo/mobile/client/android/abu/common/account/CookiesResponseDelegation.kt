/*
 * Turns refresh-token responses into calls on an AccountHelper.RefreshCookieCallback. Success goes
 * to onSuccess, and most errors go to onFailed. The -21 code instead passes this delegation to
 * AlertRevokedDialogFragment.launch, and the callback is settled later when onProcessRevokeFinish
 * reports the dialog's result.
 */
package com.yahoo.mobile.client.android.abu.common.account

import com.quatador.mobile.platform.phoenix.core.OnRefreshTokenResponse
import com.yahoo.mobile.client.share.logging.Log

class CookiesResponseDelegation(private var refreshCookieCallback: AccountHelper.RefreshCookieCallback?):
    OnRefreshTokenResponse {
    companion object {
        const val TAG = "CookiesResponseDelegation"
    }

    override fun onSuccess() {
        Log.d(TAG, "onSuccess")
        refreshCookieCallback?.onSuccess()
    }

    override fun onError(errorCode: Int) {
        Log.e(TAG, "onError = $errorCode")

        if (errorCode == -21) {
            // Access revoked: ask the user to sign in again and let the callback validate the account
            AlertRevokedDialogFragment.launch(this)

            // A null callback or any other callback type skips this step, and only the later
            // onProcessRevokeFinish call reaches it.
            if (refreshCookieCallback is AccountHelper.AccountValidationCallback) {
                (refreshCookieCallback as AccountHelper.AccountValidationCallback).assertInvalidate()
            }
        } else {
            refreshCookieCallback?.onFailed()
        }
    }

    internal fun onProcessRevokeFinish(isSuccess: Boolean) {
        if (isSuccess) {
            refreshCookieCallback?.onSuccess()
        } else {
            refreshCookieCallback?.onFailed()
        }
    }
}
