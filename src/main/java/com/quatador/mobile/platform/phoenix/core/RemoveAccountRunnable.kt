/*
 * Reports result codes 9003 then 9004 to the activity with the user name, empty when null, then
 * calls AuthHelper.c with a new AuthConfig, the refresh token and h().
 */
package com.quatador.mobile.platform.phoenix.core

class RemoveAccountRunnable(private val activity: ManageAccountsActivity, private val account: IAccount, private val removeListener: InternalAccountRevokeListener) : Runnable {

    override fun run() {
        val userName = account.userName
        activity.invokeOnReceiveResult(9003, userName ?: "")
        val userNameForResult = account.userName
        activity.invokeOnReceiveResult(9004, userNameForResult ?: "")
        // The cast throws unless the IAccount is an Account.
        val phoenixAccount = account as Account
        val config = AuthConfig(activity)
        val refreshToken = phoenixAccount.refreshToken
        val accountValue = phoenixAccount.h()
        AuthHelper.c(activity, config, i(phoenixAccount, removeListener, activity), false, true, refreshToken, accountValue)
    }
}
