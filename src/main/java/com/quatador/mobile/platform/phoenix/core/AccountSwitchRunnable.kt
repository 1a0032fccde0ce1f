/*
 * A Runnable that re-selects the account on the given activity, first resetting it through
 * AccountUtils when username is the current account.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context

class AccountSwitchRunnable(
    val activity: ManageAccountsActivity,
    val context: Context,
    val username: String,
    val autoSelect: Boolean
) : Runnable {

    override fun run() {
        if (activity.isCurrentAccount(context, username)) {
            AccountUtils.setCurrentAccountIfHasSwitcherModule(activity.applicationContext, "")
        }
        // This runs whether or not the reset happened, with autoSelect passed through unchanged.
        activity.autoSetCurrentAccount(activity.applicationContext, autoSelect)
        activity.notifyAccountSetChanged()
    }
}
